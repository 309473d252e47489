// Stand-in for the host IDE's StandaloneMetadataProvider: answers from its registry's files, else
// from the base provider.
package oracle.bali.xml.metadata.standalone;

import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class StandaloneMetadataProvider implements MetadataProvider
{
  public StandaloneMetadataProvider(MetadataProvider base, StandaloneMetadataFileRegistry registry)
  {
    _base = base;
    _registry = registry;
  }

  public Object getProperty(XmlContext context, XmlKey key, Node node, String name)
  {
    for (StandaloneMetadataFile file : _registry.getFiles())
    {
      Object value = file.getProperty(context, key, node, name);
      if (value != null)
        return value;
    }
    return _base.getProperty(context, key, node, name);
  }

  private final MetadataProvider _base;
  private final StandaloneMetadataFileRegistry _registry;
}
