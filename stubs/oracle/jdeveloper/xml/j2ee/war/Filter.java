// Stand-in for the host IDE's Filter: a filter element of web.xml.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;

import org.w3c.dom.Element;

public class Filter
{
  public Filter(Element element)
  {
    _element = element;
  }

  public String getFilterName()
  {
    return ElementList.childText(_element, "filter-name");
  }

  public String getFilterClass()
  {
    return ElementList.childText(_element, "filter-class");
  }

  private final Element _element;
}
