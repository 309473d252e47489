// Stand-in for the host IDE's WebAppNode: WEB-INF/web.xml under a project's HTML root, an empty
// web-app 2.5 when the file is missing.
package oracle.jdeveloper.xml.j2ee.war;

import java.io.IOException;
import java.net.URL;

import javax.xml.transform.TransformerException;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.J2eeSettings;

import org.w3c.dom.Document;

public class WebAppNode extends Node
{
  public static WebAppNode findOrCreateIn(Project project)
  {
    URL url = URLFactory.newURL(J2eeSettings.getInstance(project).getHtmlRootDirectory(),
                                "WEB-INF/web.xml");
    try
    {
      return (WebAppNode)NodeFactory.findOrCreate(WebAppNode.class, url);
    }
    catch (IllegalAccessException | InstantiationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public synchronized WebApp getWebApp()
  {
    if (_document == null)
    {
      String text = acquireTextBuffer().getString();
      _document = DomUtils.parse(text.isEmpty() ? _EMPTY : text);
    }
    return new WebApp(_document.getDocumentElement());
  }

  public void commit() throws IOException
  {
    try
    {
      acquireTextBuffer().setString(DomUtils.serialize(_document));
    }
    catch (TransformerException e)
    {
      throw new IOException(e);
    }
    save();
  }

  private Document _document;
  private static final String _EMPTY =
    "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"/>";
}
