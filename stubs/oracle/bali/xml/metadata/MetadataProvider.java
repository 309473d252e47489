// Stand-in for the host IDE's MetadataProvider: answers named properties of XML nodes.
package oracle.bali.xml.metadata;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public interface MetadataProvider
{
  Object getProperty(XmlContext context, XmlKey key, Node node, String name);
}
