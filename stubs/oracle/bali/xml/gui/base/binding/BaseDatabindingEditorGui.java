// Stand-in for the host IDE's BaseDatabindingEditorGui: tells databound values.
package oracle.bali.xml.gui.base.binding;

import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Node;

public class BaseDatabindingEditorGui
{
  /**
   * True for a whole #{...} expression.
   */
  public boolean isDatabound(XmlKey key, Node node, Object value)
  {
    return value instanceof String && ((String)value).startsWith("#{") &&
           ((String)value).endsWith("}");
  }
}
