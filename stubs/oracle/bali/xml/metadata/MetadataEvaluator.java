// Stand-in for the host IDE's MetadataEvaluator: evaluates metadata properties for a model.
package oracle.bali.xml.metadata;

import org.w3c.dom.Node;

public interface MetadataEvaluator
{
  Object getProperty(XmlKey key, Node node, String name);
}
