// Stand-in for the host IDE's Selection: the nodes selected in a model and the cursor.
package oracle.bali.xml.model;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.bali.xml.dom.position.DomPosition;

import org.w3c.dom.Node;

public class Selection
{
  public Node[] getSelectedNodesArray()
  {
    return _nodes.toArray(new Node[0]);
  }

  public void clear()
  {
    _nodes.clear();
  }

  public void set(Set nodes)
  {
    _nodes.clear();
    _nodes.addAll(nodes);
  }

  public void setCursorLocation(DomPosition position)
  {
    _cursor = position;
  }

  private final Set<Node> _nodes = new LinkedHashSet<Node>();
  private DomPosition _cursor;
}
