// Stand-in for the host IDE's JspVariableGatherer: what the host asks for the variables a tag
// declares.
package oracle.jdeveloper.webapp.metadata.types;

import java.util.List;
import java.util.Map;

import oracle.ide.Context;

import org.w3c.dom.Node;

public abstract class JspVariableGatherer
{
  public abstract List gatherUnscopedVariables(Context context, Node node);

  public abstract List gatherScopedVariables(Context context, Node scopeNode);

  public abstract List gatherScopedVariables(Context context, Node node, Map cache);
}
