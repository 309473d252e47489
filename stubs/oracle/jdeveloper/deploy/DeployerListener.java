// Stand-in for the host IDE's DeployerListener: told when a deployment step has prepared its module.
package oracle.jdeveloper.deploy;

public interface DeployerListener
{
  void prepared(DeployEvent event);
}
