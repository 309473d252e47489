// Stand-in for the host IDE's XMLRecognizer: picks a node class for a file from its root element.
package oracle.ide.xml;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

import org.w3c.dom.Element;

public class XMLRecognizer
{
  public static synchronized void mapNamespaceElemToClass(String namespace, String element,
                                                          Class nodeClass)
  {
    _CLASSES.put("{" + namespace + "}" + element, nodeClass);
  }

  /**
   * The class mapped to the file's root element, else WebAppNode for a web-app root, else
   * JspSourceNode for a JSP page, else XMLSourceNode.
   */
  public static synchronized Class getNodeClass(URL url)
  {
    try
    {
      Element root = DomUtils.parse(new File(url.toURI())).getDocumentElement();
      Class mapped = _CLASSES.get("{" + root.getNamespaceURI() + "}" + root.getLocalName());
      if (mapped != null)
        return mapped;
      if ("web-app".equals(root.getLocalName()))
        return WebAppNode.class;
    }
    catch (Exception e)
    {
      // not XML, or not readable: fall through to the name
    }
    String path = url.getPath();
    return path.endsWith(".jsp") || path.endsWith(".jspx") ?
           JspSourceNode.class : XMLSourceNode.class;
  }

  private static final Map<String, Class> _CLASSES = new HashMap<String, Class>();
}
