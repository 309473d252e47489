// Stand-in for the host IDE's SimpleType: a schema simple type.
package oracle.bali.xml.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSSimpleTypeDefinition;

public class SimpleType extends Type
{
  public SimpleType(XSSimpleTypeDefinition definition)
  {
    super(definition);
  }

  /**
   * The member types of a union, else null.
   */
  public Collection getUnionMemberTypes()
  {
    if (getVariety() != 2)
      return null;
    XSObjectList members = ((XSSimpleTypeDefinition)_definition).getMemberTypes();
    List<SimpleType> types = new ArrayList<SimpleType>();
    for (int i = 0; i < members.getLength(); i++)
      types.add(new SimpleType((XSSimpleTypeDefinition)members.item(i)));
    return types;
  }
}
