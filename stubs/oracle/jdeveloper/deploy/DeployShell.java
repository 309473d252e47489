// Stand-in for the host IDE's DeployShell: one deployment's profile, module and log.
package oracle.jdeveloper.deploy;

import java.util.logging.Logger;

import oracle.jdeveloper.deploy.dt.Profile;

public class DeployShell
{
  public DeployShell(Profile profile, DeploymentModule module)
  {
    _profile = profile;
    _module = module;
  }

  public Logger getLogger()
  {
    return _LOGGER;
  }

  Profile getProfile()
  {
    return _profile;
  }

  DeploymentModule getModule()
  {
    return _module;
  }

  private final Profile _profile;
  private final DeploymentModule _module;
  private static final Logger _LOGGER = Logger.getLogger(DeployShell.class.getName());
}
