// Stand-in for the host IDE's WebAppUtils: the web.xml version as major * 256 + minor.
package oracle.jdeveloper.webapp.utils;

import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

public class WebAppUtils
{
  /**
   * 2.3 or no version is 515, 2.4 is 516, 2.5 is 517.
   */
  public static int getWebAppVersion(Project project)
  {
    String version = WebAppNode.findOrCreateIn(project).getWebApp().getVersion();
    if (version.isEmpty())
      return 515;
    String[] parts = version.trim().split("\\.");
    return Integer.parseInt(parts[0]) * 256 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
  }
}
