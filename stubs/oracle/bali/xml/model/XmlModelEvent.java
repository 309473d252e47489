// Stand-in for the host IDE's XmlModelEvent: what a committed transaction changed.
package oracle.bali.xml.model;

import oracle.bali.xml.dom.NodeChangeDetails;

public class XmlModelEvent
{
  public XmlModelEvent(XmlModel model, boolean domTreeChanged, NodeChangeDetails details)
  {
    _model = model;
    _domTreeChanged = domTreeChanged;
    _details = details;
  }

  public XmlModel getModel()
  {
    return _model;
  }

  /**
   * There is no undo here.
   */
  public boolean isInUndoOrRedo()
  {
    return false;
  }

  public boolean isDomTreeChanged()
  {
    return _domTreeChanged;
  }

  public NodeChangeDetails getNodeChangeDetails()
  {
    return _details;
  }

  private final XmlModel _model;
  private final boolean _domTreeChanged;
  private final NodeChangeDetails _details;
}
