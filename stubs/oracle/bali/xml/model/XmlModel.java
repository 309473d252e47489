// Stand-in for the host IDE's XmlModel: the DOM of a node's text, changed in transactions that
// write the text back and then tell the listeners what was added and changed.
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.xml.XMLConstants;
import javax.xml.transform.TransformerException;

import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MutationEvent;

public class XmlModel extends AbstractModel
{
  public XmlModel(MetadataProvider provider)
  {
    _provider = provider;
  }

  public void setContext(XmlContext context)
  {
    _context = context;
  }

  public XmlContext getContext()
  {
    return _context;
  }

  /**
   * The DOM of the node's text, parsed again when the text changed outside the model.
   */
  public Document getDocument()
  {
    String text = _buffer().getString();
    if (_document == null || !text.equals(_text))
    {
      _document = DomUtils.parse(text);
      _text = text;
      EventListener recorder = event ->
      {
        _domChanged = true;
        Node target = (Node)event.getTarget();
        if ("DOMNodeInserted".equals(event.getType()))
          _added.add(target);
        else if ("DOMNodeRemoved".equals(event.getType()))
          _changed.add(((MutationEvent)event).getRelatedNode());
        else
          _changed.add(target);
      };
      for (String type : new String[] { "DOMNodeInserted", "DOMNodeRemoved", "DOMAttrModified",
                                        "DOMCharacterDataModified" })
        ((EventTarget)_document).addEventListener(type, recorder, true);
    }
    return _document;
  }

  public void acquireReadLock()
  {
    _lock.readLock().lock();
  }

  public void releaseReadLock()
  {
    _lock.readLock().unlock();
  }

  public TreeTraversal getTreeTraversal()
  {
    return _TRAVERSAL;
  }

  public Selection getSelection()
  {
    return _selection;
  }

  public XmlModel getBaseModel()
  {
    return this;
  }

  public void insertNode(Node node, DomPosition position, boolean select)
  {
    position.getContainer().appendChild(node);
  }

  public void startTransaction(String name)
  {
    getDocument();
    _added.clear();
    _changed.clear();
    _domChanged = false;
  }

  /**
   * Writes the DOM back to the node's text (unsaved), then tells the listeners.
   */
  public void commitTransaction() throws XmlCommitException
  {
    if (_document.getDocumentElement() != null)
    {
      try
      {
        _text = DomUtils.serialize(_document);
      }
      catch (TransformerException e)
      {
        throw new XmlCommitException(e);
      }
      _buffer().setString(_text);
    }
    XmlModelEvent event =
      new XmlModelEvent(this, _domChanged, new NodeChangeDetails(new HashSet<Node>(_added),
                                                                 new HashSet<Node>(_changed)));
    _added.clear();
    _changed.clear();
    _domChanged = false;
    handleModelChangeEvent(event);
    for (XmlModelAdapter listener : new ArrayList<XmlModelAdapter>(_listeners))
      listener.modelChanged(event);
  }

  /**
   * Drops the transaction's changes: the DOM is parsed again from the node's text.
   */
  public void abortTransaction()
  {
    _document = null;
  }

  public void addModelListener(XmlModelAdapter listener)
  {
    _listeners.add(listener);
    listener.listenerAttached(new XmlModelEvent(this, false, NodeChangeDetails.NO_DETAILS_AVAILABLE));
  }

  /**
   * Gives every element in the subtree that has no prefix in scope for its namespace the prefix
   * already declared for it (looking up through parent), else declares a new one.
   */
  public void fixPrefixes(Node parent, Element element)
  {
    String ns = element.getNamespaceURI();
    if (ns != null && element.getPrefix() == null)
    {
      String prefix = _lookupPrefix(element, parent, ns);
      for (int i = 0; prefix == null; i++)
      {
        if (_lookupNamespace(element, parent, "ns" + i) == null)
        {
          prefix = "ns" + i;
          element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + prefix, ns);
        }
      }
      if (!prefix.isEmpty())
        element.setPrefix(prefix);
    }
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (DomUtils.isElement(child))
        fixPrefixes(parent, (Element)child);
    }
  }

  /**
   * Host side: the model's metadata resolver.
   */
  public synchronized XmlMetadataResolver getMetadataResolver()
  {
    if (_resolver == null)
      _resolver = createMetadataResolver(_provider);
    return _resolver;
  }

  protected XmlMetadataResolver createMetadataResolver(MetadataProvider provider)
  {
    return new XmlMetadataResolver(new XmlMetadataEvaluator(provider, _context.getGrammarProvider(),
                                                            _context.getGrammarResolver(), this),
                                   this);
  }

  protected void handleModelChangeEvent(XmlModelEvent event)
  {
  }

  private TextBuffer _buffer()
  {
    return ((JDevXmlContext)_context).getIdeDocument().acquireTextBuffer();
  }

  /**
   * The prefix declared for ns on node or above it, going on at parent from a detached subtree;
   * "" when ns is the default namespace there.
   */
  private static String _lookupPrefix(Node node, Node parent, String ns)
  {
    for (Node n = node; n instanceof Element; n = _up(n, parent))
    {
      NamedNodeMap attrs = n.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        Node attr = attrs.item(i);
        if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attr.getNamespaceURI()) &&
            ns.equals(attr.getNodeValue()))
          return "xmlns".equals(attr.getLocalName()) ? "" : attr.getLocalName();
      }
    }
    return null;
  }

  private static String _lookupNamespace(Node node, Node parent, String prefix)
  {
    for (Node n = node; n instanceof Element; n = _up(n, parent))
    {
      if (((Element)n).hasAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, prefix))
        return ((Element)n).getAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, prefix);
    }
    return null;
  }

  private static Node _up(Node node, Node parent)
  {
    return node.getParentNode() != null || node == parent ? node.getParentNode() : parent;
  }

  private final MetadataProvider _provider;
  private XmlContext _context;
  private Document _document;
  private String _text;
  private boolean _domChanged;
  private XmlMetadataResolver _resolver;
  private final Set<Node> _added = new HashSet<Node>();
  private final Set<Node> _changed = new HashSet<Node>();
  private final List<XmlModelAdapter> _listeners = new ArrayList<XmlModelAdapter>();
  private final Selection _selection = new Selection();
  private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();
  private static final TreeTraversal _TRAVERSAL = new TreeTraversal();
}
