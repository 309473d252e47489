// Stand-in for the host IDE's JspSourceNode: a JSP page, whose model is a JspXmlModel.
package oracle.jdeveloper.model;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.jdevimpl.webapp.jsp.JspXmlModel;

public class JspSourceNode extends XMLSourceNode
{
  @Override
  protected XmlModel createXmlModel(JDevXmlContext context, MetadataProvider provider)
  {
    return new JspXmlModel(provider);
  }
}
