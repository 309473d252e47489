// Stand-in for the host IDE's J2eeSettings: a project's HTML root is <project folder>/public_html/.
package oracle.jdeveloper.model;

import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.model.Project;

public class J2eeSettings
{
  public static final String WEB_CONTENT_SET_KEY = "webContentSet";

  public static J2eeSettings getInstance(Project project)
  {
    return new J2eeSettings(project);
  }

  public URL getHtmlRootDirectory()
  {
    try
    {
      return new URL(_project.getURL(), "public_html/");
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  private J2eeSettings(Project project)
  {
    _project = project;
  }

  private final Project _project;
}
