// Stand-in for the host IDE's DefaultJspVariable: a named, typed JSP variable with child variables.
package oracle.jdeveloper.webapp.metadata.types;

import java.util.Set;

import oracle.jdeveloper.el.Property;

public class DefaultJspVariable implements JspVariable
{
  public DefaultJspVariable(String name, String type, Set children, int scope, int flags)
  {
    _name = name;
    _type = type;
    _children = children;
  }

  public DefaultJspVariable(Property property, Set children, int scope, int flags)
  {
    this(property.getName(), property.getType(), children, scope, flags);
  }

  public String getName()
  {
    return _name;
  }

  public String getType()
  {
    return _type;
  }

  public Set getChildren()
  {
    return _children;
  }

  private final String _name;
  private final String _type;
  private final Set _children;
}
