// Stand-in for the host IDE's Type: a schema type; its variety is 1 atomic, 2 union, 3 list, 0 for
// a complex type.
package oracle.bali.xml.grammar;

import org.apache.xerces.xs.XSSimpleTypeDefinition;
import org.apache.xerces.xs.XSTypeDefinition;

public class Type
{
  public static Type create(XSTypeDefinition definition)
  {
    return definition instanceof XSSimpleTypeDefinition ?
           new SimpleType((XSSimpleTypeDefinition)definition) : new Type(definition);
  }

  public int getVariety()
  {
    if (!(_definition instanceof XSSimpleTypeDefinition))
      return 0;
    switch (((XSSimpleTypeDefinition)_definition).getVariety())
    {
      case XSSimpleTypeDefinition.VARIETY_ATOMIC:
        return 1;
      case XSSimpleTypeDefinition.VARIETY_UNION:
        return 2;
      case XSSimpleTypeDefinition.VARIETY_LIST:
        return 3;
      default:
        return 0;
    }
  }

  public String getName()
  {
    return _definition.getName();
  }

  public String getTargetNamespace()
  {
    return _definition.getNamespace();
  }

  protected Type(XSTypeDefinition definition)
  {
    _definition = definition;
  }

  protected final XSTypeDefinition _definition;
}
