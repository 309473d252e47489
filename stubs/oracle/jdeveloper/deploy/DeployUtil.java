// Stand-in for the host IDE's DeployUtil: what a deploy shell is deploying.
package oracle.jdeveloper.deploy;

import oracle.jdeveloper.deploy.dt.Profile;

public class DeployUtil
{
  public static Profile getProfile(DeployShell shell)
  {
    return shell.getProfile();
  }

  public static DeploymentModule getDeploymentModule(DeployShell shell, Profile profile)
  {
    return shell.getModule();
  }
}
