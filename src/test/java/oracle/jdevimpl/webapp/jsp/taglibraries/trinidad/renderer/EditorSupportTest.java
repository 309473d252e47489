/*
 * Checks the Trinidad design-time hooks seen by the host. It covers which user-text data provider
 * the Trinidad renderer gives per tag and attribute, which form element the form-controls callback
 * names, and which EL variables the collection-based gatherer declares. Elements are parsed from
 * short markup strings. Item and Orders serve as a managed bean whose getter types become the
 * variable types.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.renderer;

import static oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.metadata.types.JspVariable;
import oracle.jdeveloper.webapp.metadata.types.JspVariableGatherer;
import oracle.jdevimpl.webapp.common.FormControlsFixerRegistry;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;
import oracle.jdevimpl.webapp.design.renderer.FacesActionRenderer;
import oracle.jdevimpl.webapp.design.renderer.el.UserTextELUtils;
import oracle.jdevimpl.webapp.jsp.JspXmlModel;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.metadata.el.CollectionBasedJspVariableGatherer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class EditorSupportTest
{
  @BeforeAll
  static void start() throws Exception
  {
    load();
  }

  @Test
  void theTrinidadRendererGivesUserTextProviders() throws Exception
  {
    FacesActionRenderer renderer = (FacesActionRenderer)DesignTimeEngine.getInstance().createDocumentContext()
                                                                         .getRenderer(_TR);
    // ConverterDataProvider is checked by class because no shared instance is expected, while the
    // date and string providers are shared constants checked with assertSame.
    assertInstanceOf(FacesActionRenderer.ConverterDataProvider.class, _provider(renderer, "inputText", "value"));
    assertInstanceOf(FacesActionRenderer.ConverterDataProvider.class, _provider(renderer, "outputText", "value"));
    assertSame(UserTextELUtils.DATE_DATA_PROVIDER, _provider(renderer, "inputDate", "value"));
    for (String tag : new String[] { "inputFile", "inputListOfValues", "inputComboboxListOfValues" })
      assertSame(UserTextELUtils.STRING_DATA_PROVIDER, _provider(renderer, tag, "value"));
    // Select tags get the string provider only when an f:selectItems child is present; the bare
    // tag gives null.
    for (String tag : new String[] { "selectOneChoice", "selectOneRadio", "selectOneListbox" })
    {
      assertSame(UserTextELUtils.STRING_DATA_PROVIDER, _provider(renderer, tag + " f:selectItems", "value"));
      assertNull(_provider(renderer, tag, "value"));
    }
    // On commandButton, the text, label and headerText attributes get the string provider, but
    // value gets none.
    for (String attribute : new String[] { "text", "label", "headerText" })
      assertSame(UserTextELUtils.STRING_DATA_PROVIDER, _provider(renderer, "commandButton", attribute));
    assertNull(_provider(renderer, "commandButton", "value"));
  }

  @Test
  void theFormCallbackNamesTheTrinidadForm()
  {
    // The callback registered for JspXmlModel is asked with a null argument and must name the form
    // element of the Trinidad namespace.
    XmlKey key = FormControlsFixerRegistry.getFormControlsFixerRegistry().getCallback(JspXmlModel.class)
                                          .getFormElementKey(null);
    assertEquals(_TR, key.getNamespace());
    assertEquals("form", key.getLocalName());
  }

  /**
   * Its getters are read for their names and return types: the row variable below lists name as
   * java.lang.String and qty as int.
   */
  public static class Item
  {
    public String getName()
    {
      return null;
    }

    public int getQty()
    {
      return 0;
    }
  }

  /**
   * getItems returns List<Item>, so a var over #{orders.items} is typed as Item.
   */
  public static class Orders
  {
    public List<Item> getItems()
    {
      return null;
    }
  }

  @Test
  void aTableDeclaresItsVariablesToTheHost(@TempDir Path dir) throws Exception
  {
    // Declares the bean orders of class Orders; without it, as in variablesWithoutAType, the row
    // gets a null type.
    write(webInf(dir).resolve("faces-config.xml"), "<faces-config xmlns='http://java.sun.com/xml/ns/javaee'>" +
          "<managed-bean><managed-bean-name>orders</managed-bean-name><managed-bean-class>" +
          Orders.class.getName() + "</managed-bean-class></managed-bean></faces-config>");
    Context context = new Context(project(dir));
    String attributes = " xmlns:tr='" + _TR + "' var='row' varStatus='vs' value='#{orders.items}'/>";
    List vars = JspVariableGatherer.getScopedVariables(context, DomUtils.parse("<tr:table" + attributes)
                                                                          .getDocumentElement());
    // The same attributes on tr:forEach declare nothing, while tr:table declares both var and
    // varStatus.
    assertEquals(List.of(), JspVariableGatherer.getScopedVariables(context, DomUtils.parse("<tr:forEach" +
                                                                   attributes).getDocumentElement()));
    assertEquals(2, vars.size());
    assertEquals("row " + Item.class.getName() + " {name=java.lang.String, qty=int}", _describe(vars.get(0)));
    // The varStatus variable has a null type, and its status children print in name order because
    // of _describe.
    assertEquals("vs null {begin=java.lang.Integer, count=java.lang.Integer, current=java.lang.Object, " +
                 "end=java.lang.Integer, first=java.lang.Boolean, index=java.lang.Integer, " +
                 "last=java.lang.Boolean, step=java.lang.Integer}", _describe(vars.get(1)));
  }

  @Test
  void variablesWithoutAType(@TempDir Path dir) throws Exception
  {
    // This project has no faces-config, so the row gets a null type and no children, whether the
    // value is #{...}, ${...} or mixed text.
    Project project = project(dir);
    assertEquals("row null {}", _describe(_gather(project, "var='row' value='#{orders.items}'").get(0)));
    assertEquals("row null {}", _describe(_gather(project, "var='row' value='${orders.items}'").get(0)));
    assertEquals("row null {}", _describe(_gather(project, "var='row' value='a #{orders.items}'").get(0)));
    // varStatus alone still yields vs, var alone yields one variable, and value without var yields
    // none.
    assertEquals("vs", ((JspVariable)_gather(project, "varStatus='vs'").get(0)).getName());
    assertEquals(1, _gather(project, "var='row'").size());
    assertEquals(List.of(), _gather(project, "value='#{orders.items}'"));
    // An iterator with no namespace gives no variables, unscoped or scoped, even with the
    // CollectionBasedJspVariableGatherer context property set to true.
    Element element = DomUtils.parse("<iterator var='row'/>").getDocumentElement();
    assertEquals(List.of(), new CollectionBasedJspVariableGatherer().gatherUnscopedVariables(new Context(project),
                                                                                             element));
    Context marked = new Context(project);
    marked.setProperty("CollectionBasedJspVariableGatherer", "true");
    assertEquals(List.of(), new CollectionBasedJspVariableGatherer().gatherScopedVariables(marked, element));
  }

  private static List _gather(Project project, String attributes)
  {
    Element iterator = DomUtils.parse("<tr:iterator xmlns:tr='" + _TR + "' " + attributes + "/>")
                               .getDocumentElement();
    return new CollectionBasedJspVariableGatherer().gatherScopedVariables(new Context(project), iterator);
  }

  /**
   * Renders a variable as name, type and a TreeMap of child names to types. Children therefore
   * print sorted whatever the gather order, and null children print as {}.
   */
  private static String _describe(Object o)
  {
    JspVariable var = (JspVariable)o;
    Map<String, String> children = new TreeMap<String, String>();
    if (var.getChildren() != null)
      for (Object child : var.getChildren())
        children.put(((JspVariable)child).getName(), ((JspVariable)child).getType());
    return var.getName() + " " + var.getType() + " " + children;
  }

  /**
   * The provider for an attribute of a Trinidad tag, given as "name" or "name childElement".
   */
  private static UserTextELUtils.DataProvider _provider(FacesActionRenderer renderer, String tag,
                                                        String attribute)
  {
    // A space is appended before splitting so that a bare name gives one entry. inputText gives
    // [inputText] because split drops trailing empty strings, while selectOneChoice f:selectItems
    // gives two entries.
    String[] names = (tag + " ").split(" ");
    // The f prefix is bound to the URI f only so that a child such as f:selectItems parses; the
    // key below has no namespace, matching an unprefixed attribute.
    Element element = DomUtils.parse("<tr:" + names[0] + " xmlns:tr='" + _TR + "' xmlns:f='f'>" +
                                     (names.length > 1 ? "<" + names[1] + "/>" : "") + "</tr:" + names[0] + ">")
                              .getDocumentElement();
    XmlKey key = ImmutableXmlKey.createElementKey(null, attribute);
    return renderer.getUserTextDataProvider(null, element, key);
  }

  private static final String _TR = "http://myfaces.apache.org/trinidad";
}
