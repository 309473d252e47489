// Stand-in for the host IDE's XmlMetadataEvaluator: asks a model's metadata provider.
package oracle.bali.xml.model;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Node;

public class XmlMetadataEvaluator implements MetadataEvaluator
{
  public XmlMetadataEvaluator(MetadataProvider provider, GrammarProvider grammarProvider,
                              GrammarResolver grammarResolver, AbstractModel model)
  {
    _provider = provider;
    _model = model;
  }

  public Object getProperty(XmlKey key, Node node, String name)
  {
    return _provider == null ? null : _provider.getProperty(_model.getContext(), key, node, name);
  }

  private final MetadataProvider _provider;
  private final AbstractModel _model;
}
