// Stand-in for the host IDE's ELManager: resolves EL expressions against the managed beans of a
// project's WEB-INF/faces-config.xml and their bean properties.
package oracle.jdeveloper.el;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.ide.Context;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.model.J2eeSettings;

import org.w3c.dom.Element;

public class ELManager
{
  public static ELManager getELManager()
  {
    return _INSTANCE;
  }

  public List tokenizeExpression(String expression)
  {
    return Arrays.asList(expression.trim().split("\\s*\\.\\s*"));
  }

  /**
   * The property the tokens reach, or null when any step fails.
   */
  public Property getProperty(Context context, Element element, ELType type, List tokens, Map cache)
  {
    try
    {
      Class bean = _managedBeanClass(context, (String)tokens.get(0));
      if (bean == null)
        return null;
      Property property = new Property((String)tokens.get(0), bean);
      for (Object token : tokens.subList(1, tokens.size()))
      {
        property = Property.getProperties(property.getTypeClass()).stream()
                           .filter(p -> p.getName().equals(token)).findFirst().orElse(null);
        if (property == null)
          return null;
      }
      return property;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private static Class _managedBeanClass(Context context, String name) throws Exception
  {
    File root = new File(J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory().toURI());
    Element config = DomUtils.parse(new File(root, "WEB-INF/faces-config.xml")).getDocumentElement();
    for (Element bean : new ElementList<Element>(config, "managed-bean", e -> e, null))
    {
      if (name.equals(ElementList.childText(bean, "managed-bean-name")))
        return Class.forName(ElementList.childText(bean, "managed-bean-class"), false,
                             Thread.currentThread().getContextClassLoader());
    }
    return null;
  }

  private static final ELManager _INSTANCE = new ELManager();
}
