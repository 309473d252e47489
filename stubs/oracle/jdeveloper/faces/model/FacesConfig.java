// Stand-in for the host IDE's FacesConfig: the DOM of a faces-config.xml file, written at each
// commit.
package oracle.jdeveloper.faces.model;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.transform.TransformerException;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.faces.model.application.Application;

import org.w3c.dom.Element;

public class FacesConfig
{
  public FacesConfig(File file)
  {
    _file = file;
    rollbackTransaction();
  }

  public Application getApplication()
  {
    Element application = ElementList.child(_root, "application");
    return application == null ? null : new Application(application);
  }

  public ElementList getApplications()
  {
    return new ElementList<Application>(_root, "application", Application::new,
                                        Application::getElement);
  }

  public Application createApplication()
  {
    return new Application(ElementList.create(_root, "application", (String)null));
  }

  public void startTransaction(String name)
  {
  }

  public void commitTransaction() throws IOException, TransformerException
  {
    Files.writeString(_file.toPath(), DomUtils.serialize(_root.getOwnerDocument()),
                      StandardCharsets.UTF_8);
  }

  /**
   * Back to the file as last committed.
   */
  public void rollbackTransaction()
  {
    try
    {
      _root = DomUtils.parse(_file).getDocumentElement();
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  private final File _file;
  private Element _root;
}
