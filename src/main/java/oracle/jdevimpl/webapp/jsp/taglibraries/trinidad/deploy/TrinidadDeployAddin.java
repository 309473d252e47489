package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.deploy;

import oracle.jdeveloper.deploy.DeployAddin;
import oracle.jdeveloper.deploy.DeployerListener;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.ListenerCondition;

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
    DeployerListener earListener = new TrinidadEarDeployerListener();
    DeploymentManager.addDeployerListener((ListenerCondition) earListener, earListener, 0.5);
  }
}
