// Stand-in for the host IDE's DeploymentModule: what a deployment builds.
package oracle.jdeveloper.deploy;

public interface DeploymentModule
{
}
