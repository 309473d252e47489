/*
 * Adjusts metadata lookups for trinidad-skins documents. A creatable-children query with no
 * position, made against a skins-namespace key of node type 0, is answered as if the parent were
 * the skins root element.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.skins;

import java.util.Collection;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.TrDtInternalConstants;

public class TrinidadSkinsMetadataResolver extends XmlMetadataResolver
{
  public TrinidadSkinsMetadataResolver(MetadataEvaluator evaluator,
                                             AbstractModel model)
  {
    super(evaluator, model);
  }

  @Override
  public Collection getCreateableChildrenXmlKeysImpl(DomPosition position,
                                                     XmlKey parentKey)
  {
    if (parentKey.getNodeType() == 0 && 
        position == null && 
        TrDtInternalConstants.SKINS_NS.equals(parentKey.getNamespace()))
    {
      // At the document level, offer the children of the skins root element
      // instead.
      QualifiedName qName = 
        QualifiedName.getQualifiedName(TrDtInternalConstants.SKINS_NS, TrDtInternalConstants.SKINS_ROOT);
      // The derived key is built from the context's grammar resolver and the original key, so the
      // super call lists children allowed under the skins root. Every other query passes through
      // unchanged.
      parentKey = DerivedXmlKey.createElementKey(getContext().getGrammarResolver(),
                                                 parentKey, qName);
    }
    return super.getCreateableChildrenXmlKeysImpl(position, parentKey);
  }
}
