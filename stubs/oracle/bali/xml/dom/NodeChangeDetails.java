// Stand-in for the host IDE's NodeChangeDetails: the nodes a transaction added and changed.
package oracle.bali.xml.dom;

import java.util.Collections;
import java.util.Set;

public class NodeChangeDetails
{
  public static final NodeChangeDetails NO_DETAILS_AVAILABLE =
    new NodeChangeDetails(Collections.emptySet(), Collections.emptySet());

  public NodeChangeDetails(Set addedNodes, Set changedNodes)
  {
    _added = addedNodes;
    _changed = changedNodes;
  }

  public Set getAddedNodes()
  {
    return _added;
  }

  public Set getChangedNodes()
  {
    return _changed;
  }

  private final Set _added;
  private final Set _changed;
}
