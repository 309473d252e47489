package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.XMLUtils;

/**
 * Attaches a TrinidadModelListener to the models of JSF JSP documents.
 * 
 */
public class TrinidadXmlContextListener implements XmlContextSetupHook
{
  public TrinidadXmlContextListener()
  {
    super();
  }

  /**
   * Setup the XML context. The listener is only added for JSP source nodes
   * that are JSF pages.
   * @param xmlContext the context being set up
   */
  public void setup(XmlContext xmlContext)
  {
    // Each check returns without attaching. The listener is only attached for JDev contexts whose
    // IDE document is a JSP source node and whose source model is a JSF page.
    if (!(xmlContext instanceof JDevXmlContext))
    {
      return; 
    }
    if (!(((JDevXmlContext)xmlContext).getIdeDocument() instanceof JspSourceNode))
    {
      return;
    }
    if(!XMLUtils.isJspFacesNode(xmlContext.getSourceModel()))
    {  
      return;
    }
    // Each model gets its own listener, so the detection flag is tracked per document.
    xmlContext.getModel().addModelListener(new TrinidadModelListener());
    // Only reached once the listener has been attached.
    doAdditionalWork();
  }
  /**
   * This is a "protected hook" within the setup(XmlContext) method of the
   * above TrinidadXmlContextListener.
   */
  protected void doAdditionalWork(){}
}
