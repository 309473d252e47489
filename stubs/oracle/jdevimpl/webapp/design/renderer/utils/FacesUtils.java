// Stand-in for the host IDE's FacesUtils: JSF questions about page elements.
package oracle.jdevimpl.webapp.design.renderer.utils;

import oracle.bali.xml.dom.util.DomUtils;

import org.w3c.dom.Node;

public class FacesUtils
{
  /**
   * True when the element has a selectItem or selectItems child.
   */
  public static boolean hasSelectItems(Node element)
  {
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (DomUtils.isElement(child) && ("selectItem".equals(DomUtils.getLocalName(child)) ||
                                        "selectItems".equals(DomUtils.getLocalName(child))))
        return true;
    }
    return false;
  }
}
