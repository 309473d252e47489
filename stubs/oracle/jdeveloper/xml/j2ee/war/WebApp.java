// Stand-in for the host IDE's WebApp: finds and adds the elements of a web.xml DOM, in the root's
// namespace.
package oracle.jdeveloper.xml.j2ee.war;

import java.util.List;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.Param;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebApp
{
  public WebApp(Element root)
  {
    _root = root;
  }

  public String getVersion()
  {
    return _root.getAttribute("version");
  }

  public ElementList getFilters()
  {
    return new ElementList<Filter>(_root, "filter", Filter::new, null);
  }

  public ElementList getServlets()
  {
    return new ElementList<Servlet>(_root, "servlet", Servlet::new, null);
  }

  public ElementList getFilterMappings()
  {
    return new ElementList<FilterMapping>(_root, "filter-mapping", FilterMapping::new, null);
  }

  public Filter findFilter(String name)
  {
    Element filter = _find("filter", "filter-name", name);
    return filter == null ? null : new Filter(filter);
  }

  public Filter addFilter(String name, String filterClass)
  {
    return new Filter(_add("filter", "filter-name", name, "filter-class", filterClass));
  }

  public FilterMapping findFilterMapping(String filterName)
  {
    Element mapping = _find("filter-mapping", "filter-name", filterName);
    return mapping == null ? null : new FilterMapping(mapping);
  }

  public FilterMapping addFilterMappingServletName(String filterName, String servletName)
  {
    return new FilterMapping(_add("filter-mapping", "filter-name", filterName,
                                  "servlet-name", servletName));
  }

  public FilterMapping addFilterMappingUrlPattern(String filterName, String urlPattern)
  {
    return new FilterMapping(_add("filter-mapping", "filter-name", filterName,
                                  "url-pattern", urlPattern));
  }

  public Param findContextParam(String name)
  {
    Element param = _find("context-param", "param-name", name);
    return param == null ? null : new Param(param);
  }

  public Param addContextParam(String name, String value)
  {
    return new Param(_add("context-param", "param-name", name, "param-value", value));
  }

  public Servlet findServlet(String name)
  {
    Element servlet = _find("servlet", "servlet-name", name);
    return servlet == null ? null : new Servlet(servlet);
  }

  /**
   * loadOnStartup adds a load-on-startup of 1.
   */
  public Servlet addServlet(String name, String servletClass, boolean loadOnStartup)
  {
    Element servlet = _add("servlet", "servlet-name", name, "servlet-class", servletClass);
    if (loadOnStartup)
      servlet.appendChild(ElementList.create(_root, "load-on-startup", "1"));
    return new Servlet(servlet);
  }

  public Element findServletMapping(String urlPattern)
  {
    return _find("servlet-mapping", "url-pattern", urlPattern);
  }

  public Element addServletMapping(String servletName, String urlPattern)
  {
    return _add("servlet-mapping", "servlet-name", servletName, "url-pattern", urlPattern);
  }

  private Element _find(String name, String childName, String childText)
  {
    for (Element element : new ElementList<Element>(_root, name, e -> e, null))
    {
      if (childText.equals(ElementList.childText(element, childName)))
        return element;
    }
    return null;
  }

  /**
   * Adds the element before the first child that the 2.3 DTD's order puts after it.
   */
  private Element _add(String name, String... childTexts)
  {
    Node next = _root.getFirstChild();
    while (next != null &&
           !(DomUtils.isElement(next) && _rank(next.getLocalName()) > _rank(name)))
      next = next.getNextSibling();
    return (Element)_root.insertBefore(ElementList.create(_root, name, childTexts), next);
  }

  private static int _rank(String name)
  {
    int rank = _ORDER.indexOf(name);
    return rank < 0 ? _ORDER.size() : rank;
  }

  private final Element _root;
  private static final List<String> _ORDER =
    List.of("icon", "display-name", "description", "distributable", "context-param", "filter",
            "filter-mapping", "listener", "servlet", "servlet-mapping");
}
