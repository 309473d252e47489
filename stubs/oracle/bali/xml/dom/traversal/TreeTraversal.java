// Stand-in for the host IDE's TreeTraversal: walks a DOM in document order.
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;

public class TreeTraversal
{
  public Node getFirstChild(Node node)
  {
    return node.getFirstChild();
  }

  public Node getNextNode(Node node)
  {
    if (node.getFirstChild() != null)
      return node.getFirstChild();
    for (Node n = node; n != null; n = n.getParentNode())
    {
      if (n.getNextSibling() != null)
        return n.getNextSibling();
    }
    return null;
  }
}
