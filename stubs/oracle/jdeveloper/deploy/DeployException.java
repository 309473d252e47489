// Stand-in for the host IDE's DeployException: a deployment step failed.
package oracle.jdeveloper.deploy;

public class DeployException extends Exception
{
}
