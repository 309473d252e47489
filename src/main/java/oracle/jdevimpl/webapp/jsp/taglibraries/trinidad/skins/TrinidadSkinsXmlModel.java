/*
 * An XmlModel that differs only in the metadata resolver it creates. That resolver is an
 * XmlMetadataEvaluator over the context's grammar provider and grammar resolver, wrapped in a
 * TrinidadSkinsMetadataResolver so creatable-children queries are redirected to the skins root.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.skins;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlMetadataEvaluator;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;

/**
 * An <code>XmlModel</code> for a trinidad-skins document.
 */
public class TrinidadSkinsXmlModel extends XmlModel
{
  public TrinidadSkinsXmlModel(MetadataProvider metaDataProvider)
  {
    super(metaDataProvider);
  }
  
  @Override
  protected XmlMetadataResolver createMetadataResolver(MetadataProvider metaDataProvider)
  {
    MetadataEvaluator evaluator = new XmlMetadataEvaluator(metaDataProvider,
                                                           getContext().getGrammarProvider(),
                                                           getContext().getGrammarResolver(),
                                                           this);
    return new TrinidadSkinsMetadataResolver(evaluator, this);
  }
}
