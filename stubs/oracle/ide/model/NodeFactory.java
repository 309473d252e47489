// Stand-in for the host IDE's NodeFactory: one node per URL.
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.xml.XMLRecognizer;

public class NodeFactory
{
  public static synchronized Node find(URL url)
  {
    return _NODES.get(url.toString());
  }

  public static Node findOrCreate(URL url)
    throws IllegalAccessException, InstantiationException
  {
    Node node = find(url);
    return node != null ? node : findOrCreate(XMLRecognizer.getNodeClass(url), url);
  }

  public static synchronized Node findOrCreate(Class nodeClass, URL url)
    throws IllegalAccessException, InstantiationException
  {
    Node node = find(url);
    if (node == null)
    {
      try
      {
        node = (Node)nodeClass.getConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
        throw new InstantiationException(e.toString());
      }
      node.setURL(url);
      _NODES.put(url.toString(), node);
    }
    return node;
  }

  private static final Map<String, Node> _NODES = new HashMap<String, Node>();
}
