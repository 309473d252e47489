// Stand-in for the host IDE's ImmutableXmlKey: a key made from names.
package oracle.bali.xml.metadata;

public class ImmutableXmlKey extends XmlKey
{
  /**
   * A null name gives the document-level key (node type 0) of the namespace.
   */
  public static XmlKey createElementKey(String namespace, String name)
  {
    return new ImmutableXmlKey(namespace, name, name == null ? 0 : 1);
  }

  private ImmutableXmlKey(String namespace, String name, int nodeType)
  {
    super(namespace, name, nodeType);
  }
}
