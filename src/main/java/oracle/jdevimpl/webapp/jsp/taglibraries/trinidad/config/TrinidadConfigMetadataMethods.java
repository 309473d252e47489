package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.config;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class TrinidadConfigMetadataMethods 
{
  public static String getHelpTopic(XmlContext ctx, XmlKey eltKey, Node node)
  {
    // Builds a help topic id of the form f1_afcf_<localName>_html
    String localName = eltKey.getLocalName();
    // For example, local name "document" gives "f1_afcf_document_html".
    return  "f1_afcf_" + localName + "_html";
  }
}
