// Stand-in for the host IDE's QualifiedName: a namespace and a local name.
package oracle.bali.xml.grammar;

public class QualifiedName
{
  public static QualifiedName getQualifiedName(String namespace, String name)
  {
    return new QualifiedName(namespace, name);
  }

  public String getNamespace()
  {
    return _namespace;
  }

  public String getName()
  {
    return _name;
  }

  private QualifiedName(String namespace, String name)
  {
    _namespace = namespace;
    _name = name;
  }

  private final String _namespace;
  private final String _name;
}
