// Stand-in for the host IDE's MetadataRegistry: metadata providers by id.
package oracle.bali.xml.metadata;

import java.util.HashMap;
import java.util.Map;

public class MetadataRegistry
{
  public static MetadataRegistry getInstance()
  {
    return _INSTANCE;
  }

  public synchronized void registerMetadataProvider(String id, MetadataProvider provider)
  {
    _providers.put(id, provider);
  }

  public synchronized MetadataProvider getMetadataProvider(String id)
  {
    return _providers.get(id);
  }

  /**
   * The provider that knows nothing.
   */
  public MetadataProvider getBaseMetadataProvider()
  {
    return (context, key, node, name) -> null;
  }

  private final Map<String, MetadataProvider> _providers = new HashMap<String, MetadataProvider>();
  private static final MetadataRegistry _INSTANCE = new MetadataRegistry();
}
