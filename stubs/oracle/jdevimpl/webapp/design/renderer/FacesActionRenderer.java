// Stand-in for the host IDE's FacesActionRenderer: the visual editor's renderer of JSF tags; it
// gives no data provider of its own.
package oracle.jdevimpl.webapp.design.renderer;

import oracle.bali.xml.metadata.XmlKey;
import oracle.jdevimpl.webapp.design.DesignTimeDocumentContext;
import oracle.jdevimpl.webapp.design.renderer.el.UserTextELUtils;

import org.w3c.dom.Node;

public class FacesActionRenderer
{
  /**
   * Shows a value through the converter of its element.
   */
  public static class ConverterDataProvider implements UserTextELUtils.DataProvider
  {
    public ConverterDataProvider(Node element)
    {
      _element = element;
    }

    private final Node _element;
  }

  /**
   * Host side: the data provider for a tag attribute's user text.
   */
  public UserTextELUtils.DataProvider getUserTextDataProvider(DesignTimeDocumentContext docContext,
                                                              Node element, XmlKey key)
  {
    return getTagAttributeUserTextDataProvider(docContext, element, key);
  }

  protected UserTextELUtils.DataProvider getTagAttributeUserTextDataProvider(
    DesignTimeDocumentContext docContext, Node element, XmlKey key)
  {
    return null;
  }
}
