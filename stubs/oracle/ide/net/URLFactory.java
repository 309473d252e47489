// Stand-in for the host IDE's URLFactory: builds file, folder and jar entry URLs.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class URLFactory
{
  /**
   * Appends rel (a leading / dropped) under base.
   */
  public static URL newURL(URL base, String rel)
  {
    String dir = base.toString().endsWith("/") ? base.toString() : base + "/";
    try
    {
      return new URL(dir).toURI().resolve(rel.startsWith("/") ? rel.substring(1) : rel).toURL();
    }
    catch (MalformedURLException | URISyntaxException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  public static URL newDirURL(URL base, String rel)
  {
    return _asDir(newURL(base, rel));
  }

  public static URL newDirURL(String path)
  {
    try
    {
      return _asDir(new File(path).toURI().toURL());
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  public static URL newJarURL(URL jar, String entry)
  {
    try
    {
      return new URL("jar:" + jar + "!/" + entry);
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  private static URL _asDir(URL url)
  {
    try
    {
      return url.toString().endsWith("/") ? url : new URL(url + "/");
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(e);
    }
  }
}
