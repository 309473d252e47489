// Stand-in for the host IDE's XmlMetadataResolver: answers a model's questions from its grammar
// and metadata.
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Node;

public class XmlMetadataResolver
{
  public XmlMetadataResolver(MetadataEvaluator evaluator, AbstractModel model)
  {
    _evaluator = evaluator;
    _model = model;
  }

  public XmlContext getContext()
  {
    return _model.getContext();
  }

  public GrammarComponent getGrammarComponent(XmlKey key)
  {
    return getContext().getGrammarResolver().getElementDef(key);
  }

  /**
   * The keys of the elements the key's element may hold; for a document-level key, the global
   * elements of its namespace.
   */
  public Collection getCreateableChildrenXmlKeysImpl(DomPosition position, XmlKey parentKey)
  {
    List<ElementDef> defs;
    if (parentKey.getNodeType() == 0)
      defs = getContext().getGrammarResolver().getGlobalElementDefs(parentKey.getNamespace());
    else
    {
      ElementDef def = getContext().getGrammarResolver().getElementDef(parentKey);
      defs = def == null ? List.of() : def.getChildElementDefs();
    }
    List<XmlKey> keys = new ArrayList<XmlKey>();
    for (ElementDef def : defs)
    {
      QualifiedName name = def.getQualifiedName();
      keys.add(ImmutableXmlKey.createElementKey(name.getNamespace(), name.getName()));
    }
    return keys;
  }

  /**
   * The element's simple type, else null.
   */
  public SimpleType getModifiedSimpleType(Node node, XmlKey key, Object value)
  {
    GrammarComponent component = getGrammarComponent(key);
    Type type = component instanceof ElementDef ? ((ElementDef)component).getType() : null;
    return type instanceof SimpleType ? (SimpleType)type : null;
  }

  protected boolean getSupportsDatabindingImpl(Node node, XmlKey key)
  {
    return false;
  }

  protected boolean isDatabindingSupportedImpl()
  {
    return false;
  }

  public Collection getCreateableChildrenXmlKeys(DomPosition position, XmlKey parentKey)
  {
    return getCreateableChildrenXmlKeysImpl(position, parentKey);
  }

  public boolean getSupportsDatabinding(Node node, XmlKey key)
  {
    return getSupportsDatabindingImpl(node, key);
  }

  public Object getProperty(Node node, XmlKey key, String name)
  {
    return _evaluator.getProperty(key, node, name);
  }

  private final MetadataEvaluator _evaluator;
  private final AbstractModel _model;
}
