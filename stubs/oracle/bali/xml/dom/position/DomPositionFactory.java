// Stand-in for the host IDE's DomPositionFactory: makes DOM positions.
package oracle.bali.xml.dom.position;

import org.w3c.dom.Node;

public class DomPositionFactory
{
  public static DomPosition inside(Node container)
  {
    return new DomPosition(container);
  }
}
