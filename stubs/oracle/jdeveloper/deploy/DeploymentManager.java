// Stand-in for the host IDE's DeploymentManager: runs a deployment's steps past the listeners whose
// condition fires, then writes the archive.
package oracle.jdeveloper.deploy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.deploy.dt.Profile;

public class DeploymentManager
{
  public static synchronized void addDeployerListener(ListenerCondition condition,
                                                      DeployerListener listener, double order)
  {
    _CONDITIONS.add(condition);
    _LISTENERS.add(listener);
  }

  /**
   * The step's index in the host's steps, or -1.
   */
  public static int getDeploymentSequenceId(String step)
  {
    return _STEPS.indexOf(step);
  }

  /**
   * Host side: deploys the files under staging as the archive.
   */
  public static void deploy(Profile profile, File staging, File archive) throws IOException
  {
    Archive module = new Archive(staging);
    DeployShell shell = new DeployShell(profile, module);
    for (int step = 0; step < _STEPS.size(); step++)
    {
      DeployEvent event = new DeployEvent(shell, step);
      for (int i = 0; i < _LISTENERS.size(); i++)
      {
        if (_CONDITIONS.get(i).shouldFire(event))
          _LISTENERS.get(i).prepared(event);
      }
    }
    module.write(archive);
  }

  private static final List<String> _STEPS =
    List.of("Deployment.MODULE_ASSEMBLER", "Deployment.APPLICATION_ASSEMBLER");
  private static final List<ListenerCondition> _CONDITIONS = new ArrayList<ListenerCondition>();
  private static final List<DeployerListener> _LISTENERS = new ArrayList<DeployerListener>();
}
