// Stand-in for the host IDE's GrammarProvider: the XML Schemas (Xerces XSModels) known to a
// document, its parent's first.
package oracle.bali.xml.grammar;

import java.util.ArrayList;
import java.util.List;

import org.apache.xerces.xs.XSModel;

public class GrammarProvider
{
  public GrammarProvider()
  {
    this(null);
  }

  public GrammarProvider(GrammarProvider parent)
  {
    _parent = parent;
  }

  public List<XSModel> getSchemas()
  {
    List<XSModel> schemas = new ArrayList<XSModel>();
    if (_parent != null)
      schemas.addAll(_parent.getSchemas());
    schemas.addAll(_schemas);
    return schemas;
  }

  protected final List<XSModel> _schemas = new ArrayList<XSModel>();
  private final GrammarProvider _parent;
}
