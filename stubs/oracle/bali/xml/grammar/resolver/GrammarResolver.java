// Stand-in for the host IDE's GrammarResolver: finds grammars and element declarations in a
// provider's schemas.
package oracle.bali.xml.grammar.resolver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;

import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSNamedMap;
import org.apache.xerces.xs.XSNamespaceItem;
import org.apache.xerces.xs.XSNamespaceItemList;

public class GrammarResolver
{
  public GrammarResolver(GrammarProvider provider)
  {
    _provider = provider;
  }

  /**
   * The schema of the namespace, or null when none has it.
   */
  public Object getGrammarForNamespace(String namespace)
  {
    for (XSModel schema : _provider.getSchemas())
    {
      XSNamespaceItemList items = schema.getNamespaceItems();
      for (int i = 0; i < items.getLength(); i++)
      {
        XSNamespaceItem item = items.item(i);
        if (Objects.equals(namespace, item.getSchemaNamespace()))
          return item;
      }
    }
    return null;
  }

  public List<ElementDef> getGlobalElementDefs(String namespace)
  {
    List<ElementDef> defs = new ArrayList<ElementDef>();
    for (XSModel schema : _provider.getSchemas())
    {
      XSNamedMap globals = schema.getComponentsByNamespace(XSConstants.ELEMENT_DECLARATION, namespace);
      for (int i = 0; i < globals.getLength(); i++)
        defs.add(new ElementDef((XSElementDeclaration)globals.item(i)));
    }
    return defs;
  }

  /**
   * The declaration of an element key: a global one, else the first local one met below the
   * global elements of its namespace.
   */
  public ElementDef getElementDef(XmlKey key)
  {
    if (key.getNodeType() != 1)
      return null;
    List<ElementDef> pending = getGlobalElementDefs(key.getNamespace());
    Set<String> seen = new HashSet<String>();
    while (!pending.isEmpty())
    {
      ElementDef def = pending.remove(0);
      QualifiedName name = def.getQualifiedName();
      if (Objects.equals(name.getNamespace(), key.getNamespace()) &&
          name.getName().equals(key.getLocalName()))
        return def;
      if (seen.add(name.getNamespace() + " " + name.getName()))
        pending.addAll(def.getChildElementDefs());
    }
    return null;
  }

  private final GrammarProvider _provider;
}
