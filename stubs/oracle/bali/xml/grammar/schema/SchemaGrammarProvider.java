// Stand-in for the host IDE's SchemaGrammarProvider: loads XML Schemas with Xerces.
package oracle.bali.xml.grammar.schema;

import java.net.URL;

import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarProvider;

import org.apache.xerces.impl.xs.XSImplementationImpl;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSLoader;
import org.apache.xerces.xs.XSModel;
import org.w3c.dom.DOMError;

public class SchemaGrammarProvider extends GrammarProvider
{
  public SchemaGrammarProvider()
  {
  }

  public SchemaGrammarProvider(GrammarProvider parent)
  {
    super(parent);
  }

  public void addSchema(URL url) throws GrammarException
  {
    StringBuilder errors = new StringBuilder();
    XSLoader loader = new XSImplementationImpl().createXSLoader(null);
    loader.getConfig().setParameter("error-handler", (org.w3c.dom.DOMErrorHandler)(DOMError e) ->
    {
      if (e.getSeverity() != DOMError.SEVERITY_WARNING)
        errors.append(e.getMessage()).append('\n');
      return true;
    });
    XSModel model = loader.loadURI(url.toString());
    if (model == null || errors.length() > 0 ||
        model.getComponents(XSConstants.ELEMENT_DECLARATION).getLength() == 0)
      throw new GrammarException("Cannot load the schema " + url + ": " + errors);
    _schemas.add(model);
  }
}
