// Stand-in for the host IDE's XmlKey: a namespace, a local name and a node type (0 for the document
// level of a namespace, else the DOM node type).
package oracle.bali.xml.metadata;

public class XmlKey
{
  protected XmlKey(String namespace, String localName, int nodeType)
  {
    _namespace = namespace;
    _localName = localName;
    _nodeType = nodeType;
  }

  public String getNamespace()
  {
    return _namespace;
  }

  public String getLocalName()
  {
    return _localName;
  }

  public int getNodeType()
  {
    return _nodeType;
  }

  private final String _namespace;
  private final String _localName;
  private final int _nodeType;
}
