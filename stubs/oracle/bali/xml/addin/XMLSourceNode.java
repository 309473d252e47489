// Stand-in for the host IDE's XMLSourceNode: an XML document node that gives one XML model per
// project, set up with its grammar, metadata and the registered setup hooks.
package oracle.bali.xml.addin;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class XMLSourceNode extends Node
{
  public synchronized XmlModel getModel(Project project)
  {
    XmlModel model = _models.get(project);
    if (model == null)
    {
      JDevXmlContext context = new JDevXmlContext(this, project);
      GrammarProvider grammarProvider = createGrammarProvider(context);
      model = createXmlModel(context, createMetadataProvider(context, false));
      _models.put(project, model);
      context.setup(grammarProvider, model);
    }
    return model;
  }

  public GrammarProvider createGrammarProvider(JDevXmlContext context)
  {
    return new GrammarProvider();
  }

  public MetadataProvider createMetadataProvider(JDevXmlContext context,
                                                 boolean requiresGrammarOnlyMetadata)
  {
    return MetadataRegistry.getInstance().getBaseMetadataProvider();
  }

  protected XmlModel createXmlModel(JDevXmlContext context, MetadataProvider provider)
  {
    return new XmlModel(provider);
  }

  private final Map<Project, XmlModel> _models = new HashMap<Project, XmlModel>();
}
