// Stand-in for the host IDE's FacesConfigManager: WEB-INF/faces-config.xml under a project's HTML
// root, created as an empty 1.2 file when missing.
package oracle.jdeveloper.webapp.faces.config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ide.Context;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.model.J2eeSettings;

public class FacesConfigManager
{
  public static FacesConfig findOrCreate(Context context)
  {
    try
    {
      File root = new File(J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory().toURI());
      File file = new File(root, "WEB-INF/faces-config.xml");
      if (!file.exists())
      {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "<?xml version=\"1.0\" encoding=\"" +
                          StandardCharsets.UTF_8.name() + "\"?>\n<faces-config " +
                          "xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"1.2\"/>\n",
                          StandardCharsets.UTF_8);
      }
      return new FacesConfig(file);
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }
}
