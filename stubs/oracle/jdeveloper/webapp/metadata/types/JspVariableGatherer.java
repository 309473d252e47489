// Stand-in for the host IDE's JspVariableGatherer: what the host asks for the variables a tag
// declares, and the host's gatherers by tag, as the extension's manifest names them.
package oracle.jdeveloper.webapp.metadata.types;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.ide.Context;

import org.w3c.dom.Node;

public abstract class JspVariableGatherer
{
  public abstract List gatherUnscopedVariables(Context context, Node node);

  public abstract List gatherScopedVariables(Context context, Node scopeNode);

  public abstract List gatherScopedVariables(Context context, Node node, Map cache);

  /**
   * Host side: the gatherer for the tags of that namespace and local name.
   */
  public static synchronized void register(String namespace, String tag, JspVariableGatherer gatherer)
  {
    _GATHERERS.put("{" + namespace + "}" + tag, gatherer);
  }

  /**
   * Host side: the scoped variables of the gatherer registered for the tag element, else none.
   */
  public static synchronized List getScopedVariables(Context context, Node tag)
  {
    JspVariableGatherer gatherer =
      _GATHERERS.get("{" + tag.getNamespaceURI() + "}" + DomUtils.getLocalName(tag));
    return gatherer == null ? Collections.EMPTY_LIST : gatherer.gatherScopedVariables(context, tag);
  }

  private static final Map<String, JspVariableGatherer> _GATHERERS =
    new HashMap<String, JspVariableGatherer>();
}
