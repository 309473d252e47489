// Stand-in for the host IDE's DesignTimeEngine. No design-time web server runs here, so the
// filters and servlets it is asked to run are not run; its configurators set up each new document
// context.
package oracle.jdevimpl.webapp.design;

import java.util.ArrayList;
import java.util.List;

public class DesignTimeEngine
{
  public static DesignTimeEngine getInstance()
  {
    return _INSTANCE;
  }

  public void executeFilterByClassName(String className)
  {
  }

  public void executeServletByClassName(String className)
  {
  }

  public synchronized void registerConfigurator(Class configurator)
  {
    _configurators.add(configurator);
  }

  /**
   * Host side: a new document context set up by every configurator.
   */
  public synchronized DesignTimeDocumentContext createDocumentContext()
    throws ReflectiveOperationException
  {
    DesignTimeDocumentContext context = new DesignTimeDocumentContext();
    for (Class configurator : _configurators)
      ((DesignTimeConfigurator)configurator.getConstructor().newInstance()).configure(context);
    return context;
  }

  private final List<Class> _configurators = new ArrayList<Class>();
  private static final DesignTimeEngine _INSTANCE = new DesignTimeEngine();
}
