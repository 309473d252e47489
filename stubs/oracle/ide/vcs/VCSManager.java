// Stand-in for the host IDE's VCSManager: there is no version control here, so nothing can be
// checked out.
package oracle.ide.vcs;

import java.net.URL;

public class VCSManager
{
  public static VCSManager getVCSManager()
  {
    return _INSTANCE;
  }

  public boolean canCheckOut(URL url)
  {
    return false;
  }

  private static final VCSManager _INSTANCE = new VCSManager();
}
