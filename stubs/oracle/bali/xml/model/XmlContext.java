// Stand-in for the host IDE's XmlContext: a document's grammar and model, set up by the host,
// which then runs every registered setup hook.
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;

public class XmlContext
{
  public static synchronized void registerSetupHook(XmlContextSetupHook hook)
  {
    _HOOKS.add(hook);
  }

  /**
   * Host side: gives the context its grammar and model, then runs the setup hooks.
   */
  public void setup(GrammarProvider grammarProvider, XmlModel model)
  {
    _grammarProvider = grammarProvider;
    _grammarResolver = new GrammarResolver(grammarProvider);
    _model = model;
    model.setContext(this);
    List<XmlContextSetupHook> hooks;
    synchronized (XmlContext.class)
    {
      hooks = new ArrayList<XmlContextSetupHook>(_HOOKS);
    }
    for (XmlContextSetupHook hook : hooks)
      hook.setup(this);
  }

  public XmlModel getModel()
  {
    return _model;
  }

  public XmlModel getSourceModel()
  {
    return _model;
  }

  public GrammarProvider getGrammarProvider()
  {
    return _grammarProvider;
  }

  public GrammarResolver getGrammarResolver()
  {
    return _grammarResolver;
  }

  private GrammarProvider _grammarProvider;
  private GrammarResolver _grammarResolver;
  private XmlModel _model;
  private static final List<XmlContextSetupHook> _HOOKS = new ArrayList<XmlContextSetupHook>();
}
