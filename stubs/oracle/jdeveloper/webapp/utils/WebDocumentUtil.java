// Stand-in for the host IDE's WebDocumentUtil: the html namespace of a web page.
package oracle.jdeveloper.webapp.utils;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class WebDocumentUtil
{
  /**
   * The namespace of the document's first html element, else dflt.
   */
  public static String findHtmlNamespace(AbstractModel model, String dflt)
  {
    TreeTraversal traversal = model.getTreeTraversal();
    for (Node n = model.getDocument().getDocumentElement(); n != null; n = traversal.getNextNode(n))
    {
      if (DomUtils.isElement(n) && "html".equals(DomUtils.getLocalName(n)))
        return n.getNamespaceURI();
    }
    return dflt;
  }

  /**
   * Plain html has no namespace.
   */
  public static String getDefaultHtmlNamespace(XmlContext context)
  {
    return null;
  }
}
