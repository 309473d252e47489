// Stand-in for the host IDE's JspXmlModel: the XML model of a JSP page.
package oracle.jdevimpl.webapp.jsp;

import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;

public class JspXmlModel extends XmlModel
{
  public JspXmlModel(MetadataProvider provider)
  {
    super(provider);
  }
}
