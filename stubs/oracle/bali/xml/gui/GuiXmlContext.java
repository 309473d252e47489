// Stand-in for the host IDE's GuiXmlContext: an XML context that gives editor GUIs.
package oracle.bali.xml.gui;

import oracle.bali.xml.gui.base.binding.BaseDatabindingEditorGui;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlUsage;

public class GuiXmlContext extends XmlContext
{
  public Object getGui(XmlUsage usage)
  {
    return usage == XmlUsage.DATABINDING_PROPERTY_EDITOR ? new BaseDatabindingEditorGui() : null;
  }
}
