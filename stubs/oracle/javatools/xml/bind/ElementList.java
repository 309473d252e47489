// Stand-in for the host IDE's ElementList: a live list over the child elements of one name, in the
// parent's namespace; add appends an element, remove removes one.
package oracle.javatools.xml.bind;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ElementList<T> extends AbstractList<T>
{
  public ElementList(Element parent, String name, Function<Element, T> wrap,
                     Function<T, Element> unwrap)
  {
    _parent = parent;
    _name = name;
    _wrap = wrap;
    _unwrap = unwrap;
  }

  public T get(int index)
  {
    return _wrap.apply(_elements().get(index));
  }

  public int size()
  {
    return _elements().size();
  }

  public void add(int index, T item)
  {
    _parent.appendChild(_unwrap.apply(item));
  }

  public T remove(int index)
  {
    Element element = _elements().get(index);
    _parent.removeChild(element);
    return _wrap.apply(element);
  }

  /**
   * Host side: the first child element of that name, or null.
   */
  public static Element child(Element parent, String name)
  {
    List<Element> children = new ElementList<Element>(parent, name, e -> e, e -> e)._elements();
    return children.isEmpty() ? null : children.get(0);
  }

  public static String childText(Element parent, String name)
  {
    Element child = child(parent, name);
    return child == null ? null : child.getTextContent().trim();
  }

  /**
   * Host side: a new element in the parent's namespace holding the text (unless null), not yet
   * added.
   */
  public static Element create(Element parent, String name, String text)
  {
    Element element = parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), name);
    if (text != null)
      element.setTextContent(text);
    return element;
  }

  /**
   * Host side: a new element with a child element for each name and text pair.
   */
  public static Element create(Element parent, String name, String... childTexts)
  {
    Element element = create(parent, name, (String)null);
    for (int i = 0; i < childTexts.length; i += 2)
      element.appendChild(create(parent, childTexts[i], childTexts[i + 1]));
    return element;
  }

  private List<Element> _elements()
  {
    List<Element> elements = new ArrayList<Element>();
    for (Node n = _parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE &&
          Objects.equals(n.getNamespaceURI(), _parent.getNamespaceURI()) &&
          _name.equals(n.getLocalName()))
        elements.add((Element)n);
    }
    return elements;
  }

  private final Element _parent;
  private final String _name;
  private final Function<Element, T> _wrap;
  private final Function<T, Element> _unwrap;
}
