/*
 * Decides which user-text data provider the design-time renderer uses for a Trinidad tag
 * attribute. When no Trinidad-specific rule matches, it falls back to the choice inherited from
 * FacesActionRenderer.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.renderer;

import oracle.bali.xml.metadata.XmlKey;
import oracle.jdevimpl.webapp.design.DesignTimeDocumentContext;
import oracle.jdevimpl.webapp.design.renderer.FacesActionRenderer;
import oracle.jdevimpl.webapp.design.renderer.el.UserTextELUtils;
import oracle.jdevimpl.webapp.design.renderer.utils.FacesUtils;

import org.w3c.dom.Node;

public class TrinidadActionRenderer extends FacesActionRenderer 
{
  @Override
  protected UserTextELUtils.DataProvider getTagAttributeUserTextDataProvider(DesignTimeDocumentContext docContext,
                                                                     Node       element,
                                                                     XmlKey     key)
  {
    String attrName = key.getLocalName();
    // For value, inputText and outputText get a ConverterDataProvider built from that element, and
    // inputDate gets the date provider. The file and list-of-values inputs get the string
    // provider.
    if ("value".equals(attrName))
    {
      String tagName = element.getLocalName();
      if ("inputText".equals(tagName)  ||
          "outputText".equals(tagName)   )
      {
        return new ConverterDataProvider(element);
      }
      else if ("inputDate".equals(tagName))
      {
        return UserTextELUtils.DATE_DATA_PROVIDER;
      }
      else if ("inputFile".equals(tagName) || 
               "inputListOfValues".equals(tagName) || 
               "inputComboboxListOfValues".equals(tagName))
      {
        return UserTextELUtils.STRING_DATA_PROVIDER;
      }
      else if ("selectOneRadio".equals(tagName)     || 
               "selectOneChoice".equals(tagName)    || 
               "selectOneListbox".equals(tagName))
      {
        // Select-one tags get the string provider only when they have select items. Otherwise null
        // is returned, and the superclass is not asked.
        if (FacesUtils.hasSelectItems(element))
        {
          return UserTextELUtils.STRING_DATA_PROVIDER;
        }
        else
        {
          return null;
        }       
      }
    }
    else if ("text".equals(attrName) || "label".equals(attrName) || "headerText".equals(attrName))
    {
      return UserTextELUtils.STRING_DATA_PROVIDER;
    }
    // Reached for any other tag's value attribute and for every attribute not named above, e.g.
    // value on a commandButton.
    return super.getTagAttributeUserTextDataProvider(docContext, element, key);
  }
}
