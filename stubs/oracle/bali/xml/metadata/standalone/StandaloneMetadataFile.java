// Stand-in for the host IDE's StandaloneMetadataFile. Its form here: a root holding
// <element namespace="..." [name="..."]> entries (no name: every element of the namespace), each
// with <property name="..." method="package.Class.staticMethod"/>, the method taking
// (XmlContext, XmlKey, Node) and computing the value.
package oracle.bali.xml.metadata.standalone;

import java.util.Objects;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandaloneMetadataFile
{
  public StandaloneMetadataFile(Element root)
  {
    _root = root;
  }

  /**
   * The property's value for the key, or null when the file has none.
   */
  public Object getProperty(XmlContext context, XmlKey key, Node node, String name)
  {
    for (Node e = _root.getFirstChild(); e != null; e = e.getNextSibling())
    {
      if (!DomUtils.isElement(e) || !Objects.equals(key.getNamespace(), _attr(e, "namespace")) ||
          (_attr(e, "name") != null && !_attr(e, "name").equals(key.getLocalName())))
        continue;
      for (Node p = e.getFirstChild(); p != null; p = p.getNextSibling())
      {
        if (DomUtils.isElement(p) && name.equals(_attr(p, "name")))
          return _compute(_attr(p, "method"), context, key, node);
      }
    }
    return null;
  }

  private static Object _compute(String method, XmlContext context, XmlKey key, Node node)
  {
    int dot = method.lastIndexOf('.');
    try
    {
      return Class.forName(method.substring(0, dot))
                  .getMethod(method.substring(dot + 1), XmlContext.class, XmlKey.class, Node.class)
                  .invoke(null, context, key, node);
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot compute metadata with " + method, e);
    }
  }

  private static String _attr(Node element, String name)
  {
    String value = ((Element)element).getAttribute(name);
    return value.isEmpty() ? null : value;
  }

  private final Element _root;
}
