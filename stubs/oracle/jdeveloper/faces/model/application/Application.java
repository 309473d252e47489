// Stand-in for the host IDE's Application: the application element of faces-config.xml.
package oracle.jdeveloper.faces.model.application;

import oracle.javatools.xml.bind.ElementList;

import org.w3c.dom.Element;

public class Application
{
  public Application(Element element)
  {
    _element = element;
  }

  public ElementList getDefaultRenderKitIDs()
  {
    return new ElementList<DefaultRenderKitID>(_element, "default-render-kit-id",
                                               DefaultRenderKitID::new,
                                               DefaultRenderKitID::getElement);
  }

  public DefaultRenderKitID createDefaultRenderKitID(String id)
  {
    return new DefaultRenderKitID(ElementList.create(_element, "default-render-kit-id", id));
  }

  public Element getElement()
  {
    return _element;
  }

  private final Element _element;
}
