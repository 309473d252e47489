// Stand-in for the host IDE's LocalJspLibraryManager: the tag libraries of a project, read from the
// .tld files under its WEB-INF.
package oracle.jdevimpl.webapp.jsp.libraries;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.ide.model.Project;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.model.J2eeSettings;

import org.w3c.dom.Element;

public class LocalJspLibraryManager
{
  public static LocalJspLibraryManager getManager(Project project)
  {
    return new LocalJspLibraryManager(project);
  }

  /**
   * The library whose .tld has that uri, with its tlib-version, or null.
   */
  public JspLibrary getLibraryFromURI(String uri)
  {
    List<Path> tlds;
    try (Stream<Path> files = Files.walk(new File(new File(
           J2eeSettings.getInstance(_project).getHtmlRootDirectory().toURI()), "WEB-INF").toPath()))
    {
      tlds = files.filter(p -> p.toString().endsWith(".tld")).sorted().collect(Collectors.toList());
    }
    catch (IOException | URISyntaxException e)
    {
      return null;
    }
    for (Path tld : tlds)
    {
      try
      {
        Element root = DomUtils.parse(tld.toFile()).getDocumentElement();
        if (uri.equals(ElementList.childText(root, "uri")))
          return new JspLibrary(ElementList.childText(root, "tlib-version"));
      }
      catch (IOException | IllegalArgumentException e)
      {
        // not a readable tld
      }
    }
    return null;
  }

  private LocalJspLibraryManager(Project project)
  {
    _project = project;
  }

  private final Project _project;
}
