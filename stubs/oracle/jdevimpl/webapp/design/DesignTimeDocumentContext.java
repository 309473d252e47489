// Stand-in for the host IDE's DesignTimeDocumentContext: the renderers of a document's tag
// libraries.
package oracle.jdevimpl.webapp.design;

import java.util.HashMap;
import java.util.Map;

public class DesignTimeDocumentContext
{
  public void addRenderer(String uri, String className)
  {
    _renderers.put(uri, className);
  }

  /**
   * A new renderer of the class named for the uri, or null.
   */
  public Object getRenderer(String uri) throws ReflectiveOperationException
  {
    String className = _renderers.get(uri);
    return className == null ? null : Class.forName(className).getConstructor().newInstance();
  }

  private final Map<String, String> _renderers = new HashMap<String, String>();
}
