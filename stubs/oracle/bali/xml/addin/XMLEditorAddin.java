// Stand-in for the host IDE's XMLEditorAddin: no editor windows are opened here, so registering a
// node class for the XML editor does nothing.
package oracle.bali.xml.addin;

public class XMLEditorAddin
{
  public static void register(Class nodeClass, String editorType, Object icon, boolean b1,
                              Object helper, boolean b2)
  {
  }
}
