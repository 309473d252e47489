// Stand-in for the host IDE's DeployAddin: an extension part started with deployment support.
package oracle.jdeveloper.deploy;

public interface DeployAddin
{
  void startup();
}
