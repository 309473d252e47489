// Stand-in for the host IDE's DerivedXmlKey: the key of an element reached from a parent key.
package oracle.bali.xml.metadata;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;

public class DerivedXmlKey extends XmlKey
{
  public static XmlKey createElementKey(GrammarResolver resolver, XmlKey parentKey,
                                        QualifiedName name)
  {
    return new DerivedXmlKey(name.getNamespace(), name.getName());
  }

  private DerivedXmlKey(String namespace, String name)
  {
    super(namespace, name, 1);
  }
}
