// Stand-in for the host IDE's ElementDef: a schema element declaration.
package oracle.bali.xml.grammar;

import java.util.ArrayList;
import java.util.List;

import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSTerm;

public class ElementDef implements GrammarComponent
{
  public ElementDef(XSElementDeclaration declaration)
  {
    _declaration = declaration;
  }

  public Type getType()
  {
    return Type.create(_declaration.getTypeDefinition());
  }

  public QualifiedName getQualifiedName()
  {
    return QualifiedName.getQualifiedName(_declaration.getNamespace(), _declaration.getName());
  }

  /**
   * The elements its content model allows, in schema order.
   */
  public List<ElementDef> getChildElementDefs()
  {
    List<ElementDef> children = new ArrayList<ElementDef>();
    if (_declaration.getTypeDefinition() instanceof XSComplexTypeDefinition)
    {
      XSParticle particle = ((XSComplexTypeDefinition)_declaration.getTypeDefinition()).getParticle();
      if (particle != null)
        _addElements(particle.getTerm(), children);
    }
    return children;
  }

  private static void _addElements(XSTerm term, List<ElementDef> children)
  {
    if (term instanceof XSElementDeclaration)
    {
      children.add(new ElementDef((XSElementDeclaration)term));
    }
    else if (term instanceof XSModelGroup)
    {
      XSObjectList particles = ((XSModelGroup)term).getParticles();
      for (int i = 0; i < particles.getLength(); i++)
        _addElements(((XSParticle)particles.item(i)).getTerm(), children);
    }
  }

  private final XSElementDeclaration _declaration;
}
