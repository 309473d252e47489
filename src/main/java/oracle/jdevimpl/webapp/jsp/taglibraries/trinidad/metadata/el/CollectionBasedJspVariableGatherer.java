package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.metadata.el;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.share.UnmodifiableArrayList;
import oracle.ide.Context;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.webapp.metadata.types.DefaultJspVariable;
import oracle.jdeveloper.webapp.metadata.types.JspVariable;
import oracle.jdeveloper.webapp.metadata.types.JspVariableGatherer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A more powerful <code>JspVariableGatherer</code>.  Right now this really
 * is not much about JSP variables but rather one which can access the active
 * variable within the scope of a tag that does iteration.
 */
public class CollectionBasedJspVariableGatherer extends JspVariableGatherer
{
  /** No unscoped variables */
  @Override
  public List gatherUnscopedVariables(Context             context,
                                      Node                node)
  {
    // The shared immutable empty list; callers must not add to it.
    return Collections.EMPTY_LIST;
  }

  @Override
  public List gatherScopedVariables(Context             context,
                                    Node                scopeNode)
  {
    // A null cache is passed through to EL property resolution.
    return gatherScopedVariables(context, scopeNode, null);
  }
  
  /**
   * Only the node itself is inspected; a non-element node gives an empty list. The result holds
   * zero, one or two variables, with var ahead of varStatus when both exist. The marker check
   * comes first, so a call made while resolving our own value expression returns nothing.
   */
  @Override
  public List gatherScopedVariables(Context                context,
                                    Node                   node,
                                    Map                    cache)
  {
    // Guard against recursion while resolving our own EL expression.
    if (context.containsProperty("CollectionBasedJspVariableGatherer"))
    {
      return Collections.EMPTY_LIST;
    }
    JspVariable var = null;
    JspVariable varStatus = null;
    if (DomUtils.isElement(node))
    {
      Element element = (Element) node;
      var = _handleVar(context, element, cache);
      varStatus = _handleVarStatus(element);
    }
    if (var == null)
    {
      if (varStatus != null)
      {
        return Collections.singletonList(varStatus);
      }
      else
      {
        return Collections.EMPTY_LIST;
      }
    }
    else if (varStatus == null)
    {
      return Collections.singletonList(var);
    }
    return new UnmodifiableArrayList(new Object[]{var, varStatus});
  }
  
  /**
   * Handles resolving the <code>varStatus</code> jsp variable.
   */
  private JspVariable _handleVarStatus(Element element)
  {
    // The attribute is read with no namespace. A missing or empty varStatus gives null.
    String varStatus = element.getAttributeNS(null, "varStatus");
    if (ModelUtil.hasLength(varStatus))
    {
      // return a JspVariable composed of var name, var type and children.
      return new DefaultJspVariable(varStatus, 
                                    null, 
                                    _VARSTATUS_CHILDREN, 
                                    1, 
                                    0);
    }
    return null;
  }
  
  /**
   * Handles resolving the <code>var</code> jsp variable.
   */
  private JspVariable _handleVar(Context context,
                                 Element element,
                                 Map cache)
  {
    // Any non-empty var yields a variable, even without a value attribute or with an unresolvable
    // value. The variable then has a null type and no children.
    String varName = element.getAttributeNS(null, "var");
    if (ModelUtil.hasLength(varName))
    {
      String baseClass = null;
      List children = Collections.EMPTY_LIST;
      String valueExpression = element.getAttributeNS(null, 
                                                      _getValueAttributeName());
      if (ModelUtil.hasLength(valueExpression))
      {
        // Only a whole deferred expression is resolved. A "${...}" value or text around the braces
        // leaves the type unknown.
        if (valueExpression.startsWith("#{") && valueExpression.endsWith("}"))
        {
          // Strips the "#{" and "}" delimiters. For "#{a.b}" the length is 6, so substring(2, 5)
          // gives "a.b".
          String elString = valueExpression.substring(2, valueExpression.length()-1);
          List tokens = ELManager.getELManager().tokenizeExpression(elString);
          // The marker is set on a new Context built from the caller's, not on the caller's own
          // context.
          Context elContext = new Context(context);
          // IMPORTANT: without this marker in the context, resolving the
          // EL binding would call back into this gatherer and recurse
          // until the stack overflows.
          elContext.setProperty("CollectionBasedJspVariableGatherer", "true");
          Property prop = 
           ELManager.getELManager().getProperty(elContext, element, 
                                                ELType.JSF, tokens, cache);
          // An unresolved property leaves baseClass null and children empty.
          if (prop != null)
          {
            baseClass = prop.getComponentType();
            children = prop.getComponentTypeExtraProperties();
          }
        }
      }
      // return a JspVariable composed of var name, var type and children.
      return _makeVar(varName, baseClass, children);
    }
    return null;
  }
  
  /**
   * Defines the attribute which provides EL value information for creating
   * JspVariables.  The default is 'value'; subclasses may name a different
   * attribute.
   */
  protected String _getValueAttributeName()
  {
    return "value";
  }
  
  /**
   * Builds a child variable from an EL property. Its own extra properties recurse through
   * _convertPropertiesToVariables, so nesting depth follows the property tree.
   */
  private static DefaultJspVariable _makeVar(Property property,
                                             List     children)
  {
    return new DefaultJspVariable(property,
                                   _convertPropertiesToVariables(children),
                                   1,
                                   0);
  }
  
  private static DefaultJspVariable _makeVar(String               property, 
                                             String               baseClass, 
                                             List                 properties)
  {
    return new DefaultJspVariable(property, baseClass,
                                  _convertPropertiesToVariables(properties),
                                  1,
                                  0);
  }
  
  /**
   * Converts EL properties into JspVariables, recursing into each property's
   * extra properties.  Returns null for a null or empty list.
   */
  private static Set _convertPropertiesToVariables(List properties)
  {
    Set comp = null;
    if ((properties != null) && (!properties.isEmpty()))
    {
      comp = new HashSet(properties.size());
      Iterator it = properties.iterator();
      Property prop;
      while (it.hasNext())
      {
        prop = (Property) it.next();
        comp.add(_makeVar(prop, prop.getComponentTypeExtraProperties()));
      }
    }
    return comp;
  }
  
  private static void _addVarStatusChildren(Set    c,
                                            String[] pnames,
                                            String   ptype)
  {
    // Each name becomes a leaf variable of type ptype. The empty children list converts to a null
    // set.
    for (int i = 0; i < pnames.length; i++)
    {
      c.add(_makeVar(pnames[i], ptype, Collections.EMPTY_LIST));
    }
  }
  
  private static final String[] _VARSTATUS_INT_PROPERTIES =
    new String[]
                {
                 "begin", "count", "end", "index", "step"
                };
  
  private static final String[] _VARSTATUS_BOOLEAN_PROPERTIES = 
    new String[]
                {
                 "first", "last"
               };
  
  private static final String[] _VARSTATUS_OBJECT_PROPERTIES =
    new String[] {"current"};
  
  private static final Set _VARSTATUS_CHILDREN;
  static
  {
    // 2 boolean + 5 int + 1 object = 8 names, which is the initial capacity.
    final int capacity = (_VARSTATUS_BOOLEAN_PROPERTIES.length + 
                          _VARSTATUS_INT_PROPERTIES.length + 
                          _VARSTATUS_OBJECT_PROPERTIES.length);
    Set children = new HashSet(capacity);
    _addVarStatusChildren(children,
                          _VARSTATUS_BOOLEAN_PROPERTIES, "java.lang.Boolean");
    _addVarStatusChildren(children,
                          _VARSTATUS_INT_PROPERTIES, "java.lang.Integer");
    _addVarStatusChildren(children,
                          _VARSTATUS_OBJECT_PROPERTIES, "java.lang.Object");
    // Every varStatus variable shares this one set, so it is wrapped as unmodifiable.
    _VARSTATUS_CHILDREN = Collections.unmodifiableSet(children);
  }
}
