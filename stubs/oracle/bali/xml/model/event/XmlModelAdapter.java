// Stand-in for the host IDE's XmlModelAdapter: a model listener that ignores every event.
package oracle.bali.xml.model.event;

import oracle.bali.xml.model.XmlModelEvent;

public class XmlModelAdapter
{
  public void listenerAttached(XmlModelEvent event)
  {
  }

  public void modelChanged(XmlModelEvent event)
  {
  }
}
