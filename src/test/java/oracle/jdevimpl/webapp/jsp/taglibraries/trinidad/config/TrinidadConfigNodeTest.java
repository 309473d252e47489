/*
 * Checks the TrinidadConfigNode for WEB-INF/trinidad-config.xml. Opened through NodeFactory, its
 * XML model must offer schema children, expression-aware types, databinding and help topics, and
 * must log to DTEManager across skin-family edits. Its static lookups must agree with the model. A
 * second test expects findOrCreate to write the file when it is missing or empty.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.config;

import static oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class TrinidadConfigNodeTest
{
  @BeforeAll
  static void start() throws Exception
  {
    load();
  }

  @Test
  void theConfigFileEditsWithItsSchemaMetadataAndSkinRules(@TempDir Path dir) throws Exception
  {
    // The markup has no whitespace between tags, so the root's first child is the skin-family
    // element itself, which the getFirstChild casts below depend on.
    Path file = write(webInf(dir).resolve("trinidad-config.xml"), "<trinidad-config xmlns='" + _NS +
                      "'><skin-family>minimal</skin-family></trinidad-config>");
    Project project = project(dir);
    TrinidadConfigNode node = (TrinidadConfigNode)NodeFactory.findOrCreate(file.toUri().toURL());
    XmlModel model = node.getModel(project);
    XmlMetadataResolver resolver = model.getMetadataResolver();

    List<String> children = new ArrayList<String>();
    // A key with the config namespace and a null local name asks for the elements allowed at the
    // top, and the root name trinidad-config must not be among them.
    for (Object key : resolver.getCreateableChildrenXmlKeys(null, ImmutableXmlKey.createElementKey(_NS, null)))
      children.add(((XmlKey)key).getLocalName());
    assertTrue(children.containsAll(List.of("skin-family", "debug-output")), children.toString());
    assertFalse(children.contains("trinidad-config"));

    Element skin = (Element)model.getDocument().getDocumentElement().getFirstChild();
    XmlKey skinKey = ImmutableXmlKey.createElementKey(_NS, "skin-family");
    XmlKey lifetimeKey = ImmutableXmlKey.createElementKey(_NS, "page-flow-scope-lifetime");
    // An EL value such as #{prefs.skin} must switch skin-family to the config namespace's
    // expressionType. The literal minimal keeps string, and 3 keeps positiveInteger for
    // page-flow-scope-lifetime.
    SimpleType type = resolver.getModifiedSimpleType(skin, skinKey, "#{prefs.skin}");
    assertEquals("expressionType", type.getName());
    assertEquals(_NS, type.getTargetNamespace());
    assertEquals("string", resolver.getModifiedSimpleType(skin, skinKey, "minimal").getName());
    assertEquals("positiveInteger", resolver.getModifiedSimpleType(skin, lifetimeKey, "3").getName());
    // Both keys are asked on the same element, so the answer differs by key alone: skin-family can
    // be bound, page-flow-scope-lifetime cannot.
    assertTrue(resolver.getSupportsDatabinding(skin, skinKey));
    assertFalse(resolver.getSupportsDatabinding(skin, lifetimeKey));
    assertEquals("f1_afcf_skin-family_html", resolver.getProperty(skin, skinKey, "helpTopic"));

    List<String> restarts = log("oracle.jdeveloper.webapp.design.DTEManager");
    // Three commits follow: blue, then oracle, then removal of skin-family for the null entry.
    // Exactly two entries are expected in the list taken just above.
    for (String family : new String[] { "blue", "oracle", null })
    {
      model.startTransaction("skin");
      Element root = model.getDocument().getDocumentElement();
      if (family == null)
        root.removeChild(root.getFirstChild());
      else
        ((Element)root.getFirstChild()).setTextContent(family);
      model.commitTransaction();
    }
    assertEquals(2, restarts.size(), restarts.toString());

    // The lookup must return the very node NodeFactory gave, and afterwards the skin family reads
    // oracle.
    assertSame(node, TrinidadConfigNode.findOrCreate(project, "oracle"));
    assertEquals("oracle", TrinidadConfigNode.getSkinFamily(project));
    assertTrue(TrinidadConfigNode.exists(project));
    // Actions are told apart only by their command string, which is all _action sets.
    assertFalse(node.supportsXmlContextAction(_action("convertNode")));
    assertFalse(node.supportsXmlContextAction(_action("surroundNode")));
    assertTrue(node.supportsXmlContextAction(_action("deleteNode")));
  }

  @Test
  void aMissingOrEmptyFileIsCreated(@TempDir Path dir) throws Exception
  {
    Project project = project(dir);
    assertFalse(TrinidadConfigNode.exists(project));
    assertNull(TrinidadConfigNode.getSkinFamily(project));
    TrinidadConfigNode created = TrinidadConfigNode.findOrCreate(project);
    Path file = webInf(dir).resolve("trinidad-config.xml");
    // With no family given, findOrCreate writes a file starting with the UTF-8 declaration whose
    // skin family reads minimal. It also makes the node the only entry of webContentSet.
    assertTrue(read(file).startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
    assertEquals("minimal", TrinidadConfigNode.getSkinFamily(project));
    assertEquals(List.of(created), project.getContentSet("webContentSet"));

    Project other = project(dir.resolve("b"));
    // A zero-byte file counts as not existing; findOrCreate fills it so that the root's trimmed
    // text is just blue.
    Path empty = write(webInf(dir.resolve("b")).resolve("trinidad-config.xml"), "");
    assertFalse(TrinidadConfigNode.exists(other));
    TrinidadConfigNode.findOrCreate(other, "blue");
    assertEquals("blue", DomUtils.parse(empty.toFile()).getDocumentElement().getTextContent().trim());
  }

  /**
   * A do-nothing action carrying only ACTION_COMMAND_KEY, enough to ask supportsXmlContextAction
   * about one command.
   */
  private static Action _action(String command)
  {
    Action action = new AbstractAction()
    {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
      }
    };
    action.putValue(Action.ACTION_COMMAND_KEY, command);
    return action;
  }

  private static final String _NS = "http://myfaces.apache.org/trinidad/config";
}
