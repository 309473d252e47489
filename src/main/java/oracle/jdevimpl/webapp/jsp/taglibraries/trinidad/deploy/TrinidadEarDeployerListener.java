/*
 * Removes the Trinidad api and impl jars from an EAR while the EAR is being assembled. The one
 * instance is registered as both listener and condition. shouldFire lets events through only when
 * they are in the application-assembler sequence and their profile is an EarProfile. prepared then
 * removes each fixed entry path from the deployment module. The prohibited paths sit in a static
 * list that a static initializer fills once.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.deploy;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import oracle.jdeveloper.deploy.Archive;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeployUtil;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.ListenerCondition;
import oracle.jdeveloper.deploy.dt.Profile;
import oracle.jdeveloper.deploy.ear.EarProfile;

/**
 * DeployListener for enforcing constraints on third-party content
 * deployed inside EARs.
 */
@SuppressWarnings("deprecation")
public class TrinidadEarDeployerListener
  extends DefaultDeployerListener
  implements ListenerCondition
{
  public TrinidadEarDeployerListener()
  {
    super();
  }

  // Strips the prohibited entries from the assembled EAR, logging each one
  // that was removed.
  public void prepared(DeployEvent event)
  {
    DeployShell dsh = event.getShell();
    Profile profile = DeployUtil.getProfile(dsh);
    DeploymentModule deploymentModule = DeployUtil.getDeploymentModule(dsh, 
            profile);
    
    for (String  entryName: _PROHIBITED_EAR_ENTRIES)
    {
      // Entries are removed by their path inside the archive. A null result means the path was not
      // present, so only jars that were actually removed get logged.
      ArchiveEntry entry = ((Archive)deploymentModule).removeEntry(entryName);
      if (entry != null)
      {
        dsh.getLogger().log(Level.INFO, 
                            "Removing the following prohibited entry from the " +
                            "EAR: " + entryName);
      }
    }
  }

  public boolean shouldFire(DeployEvent event)
  {
    DeployShell deployShell = event.getShell();
    // The sequence id is looked up by name on every call; the id is never cached.
    final int appAssemblerId =
      DeploymentManager.getDeploymentSequenceId("Deployment.APPLICATION_ASSEMBLER");
    return (event.getCurrentSequence() == appAssemblerId &&
            DeployUtil.getProfile(deployShell) instanceof EarProfile);
  }
  
  private static final List<String> _PROHIBITED_EAR_ENTRIES = 
    new ArrayList<String>(2);
  
  static
  {
    _PROHIBITED_EAR_ENTRIES.add("lib/trinidad-api.jar");
    _PROHIBITED_EAR_ENTRIES.add("lib/trinidad-impl.jar");
  }
}
