// Stand-in for the host IDE's DTEManager: no design-time web server runs here, so its restarts are
// only logged.
package oracle.jdeveloper.webapp.design;

import java.util.logging.Logger;

import oracle.ide.model.Project;

public class DTEManager
{
  public static DTEManager getInstance()
  {
    return _INSTANCE;
  }

  public void stopWebAppAutoRestart(Project project)
  {
    _LOGGER.info("Stopped web app auto-restart of " + project.getURL());
  }

  public void startWebAppAutoRestart(Project project)
  {
    _LOGGER.info("Started web app auto-restart of " + project.getURL());
  }

  public void restartWebApp(Project project)
  {
    _LOGGER.info("Restarted the web app of " + project.getURL());
  }

  private static final DTEManager _INSTANCE = new DTEManager();
  private static final Logger _LOGGER = Logger.getLogger(DTEManager.class.getName());
}
