/*
 * Checks the TrinidadSkinsNode for WEB-INF/trinidad-skins.xml. findOrCreate writes a skins root,
 * and createNewSkinEntry appends skin elements that the id, style-sheet and family lookups then
 * find. The file must open as this node type, with skin and skin-addition as its top children. A
 * second test expects an existing file to be left untouched and an empty one to be filled.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.skins;

import static oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.xml.XMLRecognizer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrinidadSkinsNodeTest
{
  @BeforeAll
  static void start() throws Exception
  {
    load();
  }

  @Test
  void theSkinsFileIsCreatedAndHoldsTheSkins(@TempDir Path dir) throws Exception
  {
    Project project = project(dir);
    Path file = webInf(dir).resolve("trinidad-skins.xml");
    TrinidadSkinsNode node = TrinidadSkinsNode.findOrCreate(project);
    assertTrue(read(file).contains("<skins xmlns=\"" + _NS + "\">"));
    assertTrue(TrinidadSkinsNode.exists(project));

    assertTrue(node.createNewSkinEntry(project, "blue.desktop", "blue", "minimal.desktop",
                                       "org.apache.myfaces.trinidad.desktop", "skins/blue/blue.css"));
    // The family is passed with surrounding spaces, yet the family list below holds plain green.
    assertTrue(node.createNewSkinEntry(project, "green.desktop", " green ", "minimal.desktop",
                                       "org.apache.myfaces.trinidad.desktop", "skins/green/green.css"));
    // Entries are written without whitespace, with children in the order id, family, extends,
    // render-kit-id, style-sheet-name, and the second skin follows the first.
    assertTrue(read(file).contains("<skin><id>blue.desktop</id><family>blue</family><extends>minimal" +
                                   ".desktop</extends><render-kit-id>org.apache.myfaces.trinidad.desktop" +
                                   "</render-kit-id><style-sheet-name>skins/blue/blue.css</style-sheet-name>" +
                                   "</skin><skin><id>green.desktop</id>"), read(file));
    assertTrue(node.isSkinIdExist(project, "blue.desktop"));
    assertTrue(node.isSkinFileExist(project, "skins/blue/blue.css"));
    assertEquals(List.of("blue", "green"), node.getSkinFamilyList(project));

    // XMLRecognizer must map the file's URL to this node class before NodeFactory opens it.
    assertEquals(TrinidadSkinsNode.class, XMLRecognizer.getNodeClass(file.toUri().toURL()));
    XMLSourceNode opened = (XMLSourceNode)NodeFactory.findOrCreate(file.toUri().toURL());
    List<String> children = new ArrayList<String>();
    for (Object key : opened.getModel(project).getMetadataResolver()
                            .getCreateableChildrenXmlKeys(null, ImmutableXmlKey.createElementKey(_NS, null)))
      children.add(((XmlKey)key).getLocalName());
    assertEquals(List.of("skin", "skin-addition"), children);
  }

  @Test
  void lookUpsAndExistingFiles(@TempDir Path dir) throws Exception
  {
    Path file = write(webInf(dir).resolve("trinidad-skins.xml"), "<skins xmlns='" + _NS + "'><skin><id>" +
                      "a.b</id><style-sheet-name>a.css</style-sheet-name></skin></skins>");
    String text = read(file);
    Project project = project(dir);
    TrinidadSkinsNode node = TrinidadSkinsNode.findOrCreate(project);
    // With the file present, createInProject returns the same node and the file text stays exactly
    // as written.
    assertSame(node, TrinidadSkinsNode.createInProject(project));
    assertEquals(text, read(file));
    // Lookups match exactly: a leading or trailing space finds nothing, and null gives false
    // rather than an exception.
    assertFalse(node.isSkinIdExist(project, " a.b"));
    assertFalse(node.isSkinFileExist(project, "a.css "));
    assertFalse(node.isSkinIdExist(project, null) || node.isSkinFileExist(project, null));
    assertTrue(node.isSkinIdExist(project, "a.b"));

    Project other = project(dir.resolve("b"));
    // A zero-byte file counts as not existing, and findOrCreate writes a skins root into it.
    Path empty = write(webInf(dir.resolve("b")).resolve("trinidad-skins.xml"), "");
    assertFalse(TrinidadSkinsNode.exists(other));
    TrinidadSkinsNode.findOrCreate(other);
    assertTrue(read(empty).contains("<skins"));
    // A null project gives a null node.
    assertNull(TrinidadSkinsNode.findSkinsNode(null));
  }

  private static final String _NS = "http://myfaces.apache.org/trinidad/skin";
}
