// Stand-in for the host IDE's DefaultRenderKitID: a default-render-kit-id element.
package oracle.jdeveloper.faces.model.application;

import org.w3c.dom.Element;

public class DefaultRenderKitID
{
  public DefaultRenderKitID(Element element)
  {
    _element = element;
  }

  public String getDefaultRenderKitID()
  {
    return _element.getTextContent().trim();
  }

  public Element getElement()
  {
    return _element;
  }

  private final Element _element;
}
