/*
 * Checks what happens to a JSPX page when its first Trinidad tag arrives: html, head and body are
 * rebuilt in the Trinidad HTML namespace, keeping their children and the selection. Pages are
 * written under app/public_html of a temporary project, wrapped in a jsp:root that declares the f,
 * h and tr prefixes. _insert imports a parsed element and adds it inside a model transaction, and
 * _first finds the first matching element below the document element. Further tests cover when the
 * rewrite runs or is skipped, configurePageForTrinidad on demand, JSF version detection from a tag
 * library, and the XMLUtils helpers on their own.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import static oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.XMLConstants;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.NodeFactory;
import oracle.jdeveloper.webapp.jsp.taglibraries.trinidad.TrinidadDTUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.TrDtInternalUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.XMLUtils;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class TrinidadModelListenerTest
{
  @BeforeAll
  static void start() throws Exception
  {
    load();
  }

  @Test
  void theFirstTrinidadTagMovesHtmlHeadAndBody(@TempDir Path dir) throws Exception
  {
    XMLSourceNode page = _page(dir, "page.jspx", "<f:view>" + _HTML + "</f:view>");
    XmlModel model = page.getModel(project(dir));
    Element form = _first(model, _H, "form");
    // The form is selected before the insert so the test can check that the selection follows it
    // into the new body.
    model.getSelection().set(Set.of(form));
    _insert(model, _first(model, null, "body"), _TR);
    page.save();

    String saved = read(dir.resolve("app/public_html/page.jspx"));
    // The backreference \1 accepts any prefix the rewrite picks but requires the same one on html,
    // head and body; the title element becomes a title attribute on head, and the saved file uses
    // double quotes.
    assertTrue(saved.matches(".*<f:view><(\\w+):html xmlns:\\1=\"" + _TRH + "\"><\\1:head title=\"Orders\"/>" +
                             "<\\1:body><h:form/><tr:inputText value=\"x\"/></\\1:body></\\1:html></f:view>.*"),
               saved);
    Node selected = model.getSelection().getSelectedNodesArray()[0];
    assertEquals("form", selected.getLocalName());
    // The selected node is still the form, now a child of the new Trinidad body.
    assertSame(_first(model, _TRH, "body"), selected.getParentNode());
  }

  @Test
  void whenTheRewriteRuns(@TempDir Path dir) throws Exception
  {
    // a second Trinidad tag changes nothing more
    XmlModel model = _page(dir, "a.jspx", "<f:view>" + _HTML + "</f:view>").getModel(project(dir));
    _insert(model, _first(model, null, "body"), _TR);
    Element html = _first(model, _TRH, "html");
    _insert(model, _first(model, _TRH, "body"), _TR);
    // The html element is the same instance after the second insert.
    assertSame(html, _first(model, _TRH, "html"));

    // a page holding Trinidad when opened; again once every Trinidad node is gone
    model = _page(dir, "b.jspx", "<f:view>" + _HTML.replace("<h:form/>", _TR) + "</f:view>")
      .getModel(project(dir));
    // The page already held Trinidad when it was opened, so this insert leaves html in place.
    _insert(model, _first(model, null, "body"), _TR);
    assertNull(_first(model, _TRH, "html"));
    model.startTransaction("remove");
    // The search starts again after each removal, until no inputText is left.
    for (Element tr; (tr = _first(model, _TR_NS, "inputText")) != null; )
      tr.getParentNode().removeChild(tr);
    model.commitTransaction();
    _insert(model, _first(model, null, "body"), _TR);
    assertNotNull(_first(model, _TRH, "html"));

    // an f:view inside html stays around the new html
    model = _page(dir, "c.jspx", _HTML.replace("<head>", "<f:view><head>").replace("</body>", "</body></f:view>"))
      .getModel(project(dir));
    _insert(model, _first(model, null, "body"), _TR);
    Element view = _first(model, _F, "view");
    // The f:view now parents the new html, and body sits directly under html, so the view moved
    // outward.
    assertSame(view, _first(model, _TRH, "html").getParentNode());
    assertSame(_first(model, _TRH, "html"), _first(model, _TRH, "body").getParentNode());

    // changes inside a panelPartialRoot don't start it; the first Trinidad node outside does
    model = _page(dir, "d.jspx", "<f:view>" + _HTML + "</f:view>").getModel(project(dir));
    // Even inserting panelPartialRoot, though it is in the tr namespace, leaves html alone, as the
    // null check below shows.
    Element ppr = _insert(model, _first(model, null, "body"), "<tr:panelPartialRoot/>");
    _insert(model, ppr, _TR);
    assertNull(_first(model, _TRH, "html"));
    _insert(model, _first(model, null, "body"), _TR);
    assertNotNull(_first(model, _TRH, "html"));
  }

  @Test
  void pagesThatGetNoListener(@TempDir Path dir) throws Exception
  {
    // Without f:view the page gets no rewrite.
    XmlModel model = _page(dir, "a.jspx", _HTML).getModel(project(dir));
    _insert(model, _first(model, null, "body"), _TR);
    assertNull(_first(model, _TRH, "html"));
    // With a .xml name the page gets no rewrite even with f:view.
    model = _page(dir, "b.xml", "<f:view>" + _HTML + "</f:view>").getModel(project(dir));
    _insert(model, _first(model, null, "body"), _TR);
    assertNull(_first(model, _TRH, "html"));
  }

  @Test
  void configuringAPageOnDemand(@TempDir Path dir) throws Exception
  {
    XmlModel model = _page(dir, "a.jspx", _HTML).getModel(project(dir));
    TrinidadDTUtils.configurePageForTrinidad(model.getContext());
    // On demand the page is converted without f:view, and the title again becomes a head
    // attribute.
    assertEquals("Orders", _first(model, _TRH, "head").getAttribute("title"));
    for (String body : new String[] { "<f:view/>", "<html><p/></html>" })
    {
      // The names come from the body lengths, 9.jspx and 17.jspx; a page with no html, or with
      // html but no head or body, must keep its text unchanged.
      XMLSourceNode page = _page(dir, body.length() + ".jspx", body);
      String text = page.acquireTextBuffer().getString();
      TrinidadDTUtils.configurePageForTrinidad(page.getModel(project(dir)).getContext());
      assertEquals(text, page.acquireTextBuffer().getString());
    }
  }

  @Test
  void aJsfCoreTagLibraryMakesAJsfPage(@TempDir Path dir) throws Exception
  {
    // With no tag library in WEB-INF/lib there is no JSF version.
    assertNull(TrDtInternalUtils.getJSFVersion(project(dir)));
    // A tag library whose uri is the JSF core namespace supplies the version from tlib-version,
    // and it also makes a page without f:view count as JSF, so the rewrite runs.
    write(webInf(dir).resolve("lib/jsf_core.tld"), "<taglib><tlib-version>1.2</tlib-version><uri>" + _F +
          "</uri></taglib>");
    assertEquals("1.2", TrDtInternalUtils.getJSFVersion(project(dir)));
    XmlModel model = _page(dir, "a.jspx", _HTML).getModel(project(dir));
    assertTrue(XMLUtils.isJspFacesNode(model));
    _insert(model, _first(model, null, "body"), _TR);
    assertNotNull(_first(model, _TRH, "html"));
  }

  @Test
  void xmlUtilsHelpers(@TempDir Path dir) throws Exception
  {
    // a holds the text t, then b, then c with a nested b whose id is i1, then d whose id is i2.
    XmlModel model = _page(dir, "a.jspx", "<a x='1'>t<b/><c><b id='i1'/></c><d id='i2'/></a>").getModel(project(dir));
    Document doc = model.getDocument();
    TreeTraversal traversal = model.getTreeTraversal();
    Element a = _first(model, null, "a");
    Element b = _first(model, null, "b");

    assertEquals("t", XMLUtils.getFirstTextChildValue(traversal, a));
    // A null element gives an empty string, not null.
    assertEquals("", XMLUtils.getFirstTextChildValue(traversal, null));
    // d and b are both children of a, and b is what comes back.
    assertSame(b, XMLUtils.findEitherOrFirstElement(traversal, a, _q(null, "d"), _q(null, "b")));
    // Neither d nor a b in the JSF core namespace exists, so the namespace counts in the match.
    assertNull(XMLUtils.findEitherOrFirstElement(traversal, a, _q(null, "x"), _q(_F, "b")));
    assertTrue(XMLUtils.matchesQname(b, _q(null, "b")));
    assertFalse(XMLUtils.matchesQname(b, _q(_F, "b")));
    // The document element is jsp:root, not an unprefixed root.
    assertFalse(XMLUtils.matchesQname(doc.getDocumentElement(), _q(null, "root")));
    // i1 sits on the b inside c, so the search reaches below the direct children.
    assertEquals(List.of("i1", "i2"), XMLUtils.checkNodeListForAttribute(a.getChildNodes(), "id"));

    Set<Node> selected = new HashSet<Node>(Set.of(b));
    // The copy keeps the children in order, with b at index 1 after the text t, and the selection
    // set now holds the copy's b; the original a stays in the document and x is not copied.
    Element moved = XMLUtils.changeElementNamespaceTrackSelectionChangesNoInsert(doc, a, _TRH, selected);
    assertSame(moved.getChildNodes().item(1), selected.iterator().next());
    assertSame(a, _first(model, null, "a"));
    assertFalse(moved.hasAttribute("x"));
    Element c = _first(model, null, "c");
    // The NoInsert variant returns an element with no parent.
    assertNull(XMLUtils.changeElementNamespaceNoInsert(doc, c, _TRH).getParentNode());
    // Without NoInsert the new c takes the old one's place under a.
    moved = XMLUtils.changeElementNamespace(doc, c, _TRH);
    assertSame(a, moved.getParentNode());
    selected = new HashSet<Node>(Set.of(b));
    // This variant replaces a under the root and moves the selection to the b inside the copy.
    moved = XMLUtils.changeElementNamespaceTrackSelectionChanges(doc, a, _TRH, selected);
    assertSame(moved, selected.iterator().next().getParentNode());
    assertSame(doc.getDocumentElement(), moved.getParentNode());

    Element with = doc.createElementNS(_TRH, "a");
    moved.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:h", _H);
    XMLUtils.replaceNode(model, moved.getParentNode(), moved, with);
    // replaceNode moves all four children (t, b, c and d) into with and empties moved; with gets a
    // prefix and keeps the xmlns:h declaration.
    assertEquals(4, with.getChildNodes().getLength());
    assertFalse(moved.hasChildNodes());
    assertNotNull(with.getPrefix());
    assertEquals("xmlns:h", with.getAttributeNodeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "h").getName());
  }

  private static XMLSourceNode _page(Path dir, String name, String body) throws Exception
  {
    Path file = write(dir.resolve("app/public_html/" + name),
      "<jsp:root xmlns:jsp='http://java.sun.com/JSP/Page' xmlns:f='" + _F + "' xmlns:h='" + _H +
      "' xmlns:tr='" + _TR_NS + "'>" + body + "</jsp:root>");
    // NodeFactory returns the node for the URL, creating it on first use.
    return (XMLSourceNode)NodeFactory.findOrCreate(file.toUri().toURL());
  }

  /**
   * Inserts the element, parsed with the page's prefixes, as the user does.
   */
  private static Element _insert(XmlModel model, Element parent, String element) throws Exception
  {
    Document doc = model.getDocument();
    // The wrapper r declares the tr prefix so that the tr: snippets parse; only its first child is
    // used.
    Element parsed = oracle.bali.xml.dom.util.DomUtils.parse(
      "<r xmlns:tr='" + _TR_NS + "'>" + element + "</r>").getDocumentElement();
    // A deep import makes the element and its subtree belong to the page's document before
    // insertion.
    Element el = (Element)doc.importNode(parsed.getFirstChild(), true);
    model.startTransaction("insert");
    model.insertNode(el, DomPositionFactory.inside(parent), false);
    model.commitTransaction();
    return el;
  }

  private static Element _first(XmlModel model, String ns, String name)
  {
    // The search starts at the document element, so the jsp:root itself can also match.
    return XMLUtils.findFirstElement(model.getTreeTraversal(), model.getDocument().getDocumentElement(),
                                     _q(ns, name));
  }

  private static QualifiedName _q(String ns, String name)
  {
    return QualifiedName.getQualifiedName(ns, name);
  }

  private static final String _F = "http://java.sun.com/jsf/core";
  private static final String _H = "http://java.sun.com/jsf/html";
  private static final String _TR_NS = "http://myfaces.apache.org/trinidad";
  private static final String _TRH = "http://myfaces.apache.org/trinidad/html";
  private static final String _TR = "<tr:inputText value='x'/>";
  private static final String _HTML =
    "<html><head><title>Orders</title></head><body><h:form/></body></html>";
}
