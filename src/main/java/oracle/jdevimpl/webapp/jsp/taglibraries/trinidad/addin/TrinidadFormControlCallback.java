package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.jdeveloper.webapp.jsp.taglibraries.trinidad.TrinidadDTConstants;
import oracle.jdevimpl.webapp.common.AbstractFormControlsCallback;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.TrDtInternalConstants;

/**
 * 
 * Callback used by the IDE to see if the form element's name and id
 * should be updated.
 * 
 * Different render kit's need to return the namespace/prefix the form 
 * element has.
 */
public class TrinidadFormControlCallback extends AbstractFormControlsCallback
{
  
  /**
   * Returns the key used by the callback. This key points at the 
   * namespace in which the form element resides.
   * 
   * @param model The model.
   */
  public XmlKey getFormElementKey(AbstractModel model)
  {
    // The key is the Trinidad core namespace with local name "form". The model argument is
    // ignored, so every model gets the same key.
    return ImmutableXmlKey.createElementKey(TrinidadDTConstants.TRINIDAD_NS,
                                            TrDtInternalConstants.FORM);
  }
}
