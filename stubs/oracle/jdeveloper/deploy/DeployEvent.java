// Stand-in for the host IDE's DeployEvent: a deployment step of a shell.
package oracle.jdeveloper.deploy;

public class DeployEvent
{
  public DeployEvent(DeployShell shell, int sequence)
  {
    _shell = shell;
    _sequence = sequence;
  }

  public DeployShell getShell()
  {
    return _shell;
  }

  public int getCurrentSequence()
  {
    return _sequence;
  }

  private final DeployShell _shell;
  private final int _sequence;
}
