// Stand-in for the host IDE's Property: a bean property reached by an EL expression.
package oracle.jdeveloper.el;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Property
{
  public Property(String name, Type type)
  {
    _name = name;
    _type = type;
  }

  public String getName()
  {
    return _name;
  }

  public String getType()
  {
    return getTypeClass().getName();
  }

  Class getTypeClass()
  {
    return _raw(_type);
  }

  /**
   * The element type of an array or a List<T>, else null.
   */
  public String getComponentType()
  {
    Class component = _componentClass();
    return component == null ? null : component.getName();
  }

  /**
   * The bean properties of the component type, else empty.
   */
  public List getComponentTypeExtraProperties()
  {
    Class component = _componentClass();
    return component == null ? Collections.EMPTY_LIST : getProperties(component);
  }

  /**
   * Host side: the bean properties of a class, without getClass.
   */
  public static List<Property> getProperties(Class beanClass)
  {
    List<Property> properties = new ArrayList<Property>();
    try
    {
      BeanInfo info = Introspector.getBeanInfo(beanClass, Object.class);
      for (PropertyDescriptor pd : info.getPropertyDescriptors())
      {
        if (pd.getReadMethod() != null)
          properties.add(new Property(pd.getName(), pd.getReadMethod().getGenericReturnType()));
      }
    }
    catch (IntrospectionException e)
    {
      // no properties
    }
    return properties;
  }

  private Class _componentClass()
  {
    Class raw = _raw(_type);
    if (raw.isArray())
      return raw.getComponentType();
    if (List.class.isAssignableFrom(raw) && _type instanceof ParameterizedType)
    {
      Type arg = ((ParameterizedType)_type).getActualTypeArguments()[0];
      return arg instanceof Class || arg instanceof ParameterizedType ? _raw(arg) : null;
    }
    return null;
  }

  private static Class _raw(Type type)
  {
    return type instanceof ParameterizedType ? (Class)((ParameterizedType)type).getRawType() :
           type instanceof Class ? (Class)type : Object.class;
  }

  private final String _name;
  private final Type _type;
}
