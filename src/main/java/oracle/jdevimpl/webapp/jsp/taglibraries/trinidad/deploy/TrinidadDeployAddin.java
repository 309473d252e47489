package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.deploy;

import oracle.jdeveloper.deploy.DeployAddin;
import oracle.jdeveloper.deploy.DeploymentManager;

/**
 * Deployment addin for preventing the api and impl jars from being
 * deployed into EARs.
 */
public class TrinidadDeployAddin implements DeployAddin
{
  public TrinidadDeployAddin()
  {
    // Default constructor.
  }
  
  /**
   * The same object is registered as both the condition and the listener, so its shouldFire
   * decides which deployment events reach prepared.
   */
  @SuppressWarnings("deprecation")
  public void startup()
  {
    TrinidadEarDeployerListener earListener = new TrinidadEarDeployerListener();
    DeploymentManager.addDeployerListener(earListener, earListener, 0.5);
  }
}
