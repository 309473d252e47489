// Stand-in for the host IDE's Param: a context-param element of web.xml.
package oracle.jdeveloper.xml.j2ee;

import oracle.javatools.xml.bind.ElementList;

import org.w3c.dom.Element;

public class Param
{
  public Param(Element element)
  {
    _element = element;
  }

  public String getParamValue()
  {
    return ElementList.childText(_element, "param-value");
  }

  public void setParamValue(String value)
  {
    ElementList.child(_element, "param-value").setTextContent(value);
  }

  public void setDescription(String description)
  {
    Element element = ElementList.child(_element, "description");
    if (element == null)
      element = (Element)_element.insertBefore(ElementList.create(_element, "description", (String)null),
                                               _element.getFirstChild());
    element.setTextContent(description);
  }

  private final Element _element;
}
