// Stand-in for the host IDE's AbstractFormControlsCallback: tells the IDE which element is a
// render kit's form.
package oracle.jdevimpl.webapp.common;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;

public abstract class AbstractFormControlsCallback
{
  public abstract XmlKey getFormElementKey(AbstractModel model);
}
