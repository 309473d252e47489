// Stand-in for the host IDE's DefaultDeployerListener: a deployer listener that does nothing.
package oracle.jdeveloper.deploy;

public class DefaultDeployerListener implements DeployerListener
{
  public void prepared(DeployEvent event)
  {
  }
}
