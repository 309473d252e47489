// Stand-in for the host IDE's FilterMapping: a filter-mapping element of web.xml.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;

import org.w3c.dom.Element;

public class FilterMapping
{
  public FilterMapping(Element element)
  {
    _element = element;
  }

  public String getFilterName()
  {
    return ElementList.childText(_element, "filter-name");
  }

  public ElementList getDispatchers()
  {
    return new ElementList<String>(_element, "dispatcher", Element::getTextContent,
                                   s -> ElementList.create(_element, "dispatcher", s));
  }

  private final Element _element;
}
