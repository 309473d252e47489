// Stand-in for the host IDE's URLFileSystem: file questions asked of URLs.
package oracle.ide.net;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public class URLFileSystem
{
  public static boolean exists(URL url)
  {
    try
    {
      return new File(url.toURI()).exists();
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      return false;
    }
  }
}
