// Stand-in for the host IDE's DomPosition: a place in a DOM, here the end of a container's
// children.
package oracle.bali.xml.dom.position;

import org.w3c.dom.Node;

public class DomPosition
{
  public DomPosition(Node container)
  {
    _container = container;
  }

  public Node getContainer()
  {
    return _container;
  }

  private final Node _container;
}
