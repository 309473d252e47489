/*
 * Runs the Trinidad namespace task through NamespaceTaskManager.configureProject and checks what
 * it writes under WEB-INF. In web.xml that is the filter and its mapping, the resource servlet and
 * two context parameters; faces-config.xml gets the render kit and trinidad-config.xml the skin
 * family. Other tests cover a missing web.xml, 2.3 and 2.5 documents, filters that already exist,
 * a read-only file, values that are already set, and direct TrinidadDTUtils calls. _webXml builds
 * either a 2.3 document with no namespace or a versioned javaee one; _configure is the entry point
 * most tests use, and each test works in its own temporary directory.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import static oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.addin.config.NamespaceTaskManager;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.jsp.taglibraries.trinidad.TrinidadDTUtils;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.config.TrinidadConfigNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Node;

class TrinidadConfigurationTaskTest
{
  @BeforeAll
  static void start() throws Exception
  {
    load();
  }

  @Test
  void aFirstTrinidadTagConfiguresTheProject(@TempDir Path dir) throws Exception
  {
    // A 2.5 document with a Faces Servlet, so the filter mapping is expected to name that servlet
    // and carry dispatchers.
    write(webInf(dir).resolve("web.xml"), _webXml("2.5", _FACES_SERVLET));
    Project project = project(dir);
    // The design-time engine's logger is expected to record a stop and then a start during
    // configuration.
    List<String> log = log("oracle.jdeveloper.webapp.design.DTEManager");
    _configure(project);

    String web = read(webInf(dir).resolve("web.xml"));
    // These checks match exact text with no whitespace between tags, so they pass only while the
    // task writes unindented elements.
    assertTrue(web.contains("<filter><filter-name>trinidad</filter-name><filter-class>" +
                            "org.apache.myfaces.trinidad.webapp.TrinidadFilter</filter-class>"), web);
    assertTrue(web.contains("<filter-mapping><filter-name>trinidad</filter-name><servlet-name>Faces " +
                            "Servlet</servlet-name><dispatcher>FORWARD</dispatcher><dispatcher>REQUEST" +
                            "</dispatcher></filter-mapping>"), web);
    assertTrue(web.contains("<servlet-name>resources</servlet-name><servlet-class>" +
                            "org.apache.myfaces.trinidad.webapp.ResourceServlet</servlet-class>"), web);
    assertTrue(web.contains("<url-pattern>/adf/*</url-pattern>") &&
               web.contains("<url-pattern>/afr/*</url-pattern>"), web);
    assertTrue(web.contains("<param-name>javax.faces.STATE_SAVING_METHOD</param-name><param-value>" +
                            "client</param-value>"), web);
    // An explanatory comment travels with CHECK_FILE_MODIFICATION; the test on existing values
    // shows it is left out when that parameter is already set.
    assertTrue(web.contains("modification date of your JSPs"), web);
    assertTrue(web.contains("<param-name>org.apache.myfaces.trinidad.CHECK_FILE_MODIFICATION" +
                            "</param-name><param-value>false</param-value>"), web);
    assertTrue(read(webInf(dir).resolve("faces-config.xml"))
               .contains("<application><default-render-kit-id>org.apache.myfaces.trinidad.core"));
    assertTrue(read(webInf(dir).resolve("trinidad-config.xml")).contains("<skin-family>minimal<"));
    // The config node must be the only member of webContentSet.
    assertEquals(List.of(TrinidadConfigNode.findConfigNode(project)),
                 project.getContentSet("webContentSet"));
    // Exactly two records, stop before start.
    assertEquals(2, log.size());
    assertTrue(log.get(0).startsWith("INFO Stopped") && log.get(1).startsWith("INFO Started"));

    // A second run must leave all three files byte-for-byte the same, so configuring twice adds no
    // duplicate filters, servlets or parameters.
    String before = _files(dir);
    _configure(project);
    assertEquals(before, _files(dir));
  }

  @Test
  void webXmlFilterBranches(@TempDir Path dir) throws Exception
  {
    // no web.xml at all
    _configure(project(dir.resolve("a")));
    // With no web.xml the task creates one, and the new file gets the dispatcher form of the
    // mapping.
    assertTrue(read(webInf(dir.resolve("a")).resolve("web.xml")).contains("<dispatcher>FORWARD"));

    // 2.3 without a Faces servlet: mapped to the JSP extensions, without dispatchers
    write(webInf(dir.resolve("b")).resolve("web.xml"), _webXml("2.3", ""));
    _configure(project(dir.resolve("b")));
    String web = read(webInf(dir.resolve("b")).resolve("web.xml"));
    // Each JSP extension gets its own mapping to the filter.
    assertTrue(web.contains("<filter-name>trinidad</filter-name><url-pattern>*.jsp</url-pattern>") &&
               web.contains("<filter-name>trinidad</filter-name><url-pattern>*.jspx</url-pattern>"), web);
    assertFalse(web.contains("dispatcher"), web);

    // a TrinidadFilter under another name is reused
    write(webInf(dir.resolve("c")).resolve("web.xml"), _webXml("2.5", _FACES_SERVLET +
      "<filter><filter-name>tf</filter-name><filter-class>org.apache.myfaces.trinidad.webapp." +
      "TrinidadFilter</filter-class></filter>"));
    _configure(project(dir.resolve("c")));
    web = read(webInf(dir.resolve("c")).resolve("web.xml"));
    // Splitting on "<filter>" gives one more piece than there are occurrences: one filter gives
    // two pieces, so a count of 1 means no second filter was added.
    assertEquals(1, web.split("<filter>").length - 1, web);
    assertTrue(web.contains("<filter-mapping><filter-name>tf</filter-name><servlet-name>Faces"), web);

    // a filter named trinidad stops every filter change
    write(webInf(dir.resolve("d")).resolve("web.xml"), _webXml("2.5", _FACES_SERVLET +
      "<filter><filter-name>trinidad</filter-name><filter-class>x.Other</filter-class></filter>"));
    _configure(project(dir.resolve("d")));
    web = read(webInf(dir.resolve("d")).resolve("web.xml"));
    assertFalse(web.contains("filter-mapping") || web.contains("TrinidadFilter"), web);
    assertTrue(web.contains("/adf/*"), web);
  }

  @Test
  void aTrinidadFilterMappedUnderAnotherNameLeavesWebXmlAsItIs(@TempDir Path dir) throws Exception
  {
    // TrinidadFilter is already declared as trFilter and mapped by URL pattern.
    String text = _webXml("2.3", "<filter><filter-name>trFilter</filter-name><filter-class>org.apache." +
      "myfaces.trinidad.webapp.TrinidadFilter</filter-class></filter><filter-mapping><filter-name>" +
      "trFilter</filter-name><url-pattern>*.jsp</url-pattern></filter-mapping>");
    Path webXml = write(webInf(dir).resolve("web.xml"), text);
    TrinidadDTUtils.addTrinidadFilterToWebapp(project(dir));
    // The whole text must match, so even formatting is left as written.
    assertEquals(text, read(webXml));
  }

  @Test
  void aWebXmlFoundBeforeTheTaskIsConfigured(@TempDir Path dir) throws Exception
  {
    Path webXml = write(webInf(dir).resolve("web.xml"), _webXml("2.5", _FACES_SERVLET));
    // Looking the node up before configuring must not stop the task from writing to the same file
    // afterwards.
    assertInstanceOf(WebAppNode.class, TrinidadDTUtils.reallyFindNode(webXml.toUri().toURL()));
    _configure(project(dir));
    assertTrue(read(webXml).contains("TrinidadFilter"));
  }

  @Test
  void newWebXmlElementsGoWhereThe23DtdPutsThem(@TempDir Path dir) throws Exception
  {
    // A 2.3 DOCTYPE makes element order matter, so new elements have to go where that DTD places
    // them.
    Path webXml = write(webInf(dir).resolve("web.xml"), "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, " +
      "Inc.//DTD Web Application 2.3//EN\" \"http://java.sun.com/dtd/web-app_2_3.dtd\">" +
      _webXml("2.3", "<display-name>Shop</display-name>" + _FACES_SERVLET + "<servlet-mapping>" +
              "<servlet-name>Faces Servlet</servlet-name><url-pattern>/faces/*</url-pattern></servlet-mapping>"));
    _configure(project(dir));
    String web = read(webXml);
    // The DOCTYPE must survive the rewrite.
    assertTrue(web.contains("web-app_2_3.dtd"), web);
    List<String> names = new ArrayList<String>();
    // The input has no whitespace between tags, so the direct children of the root are all
    // elements.
    for (Node n = DomUtils.parse(web).getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling())
      names.add(n.getNodeName());
    assertEquals(List.of("display-name", "context-param", "context-param", "filter", "filter-mapping",
                         "servlet", "servlet", "servlet-mapping", "servlet-mapping", "servlet-mapping"), names);
  }

  @Test
  void aReadOnlyWebXmlIsLeftAloneAndTheRestIsConfigured(@TempDir Path dir) throws Exception
  {
    Path webXml = write(webInf(dir).resolve("web.xml"), _webXml("2.5", _FACES_SERVLET));
    // setPosixFilePermissions throws on file systems without POSIX attributes, so this test needs
    // one.
    Files.setPosixFilePermissions(webXml, PosixFilePermissions.fromString("r--r--r--"));
    List<String> log = log(TrinidadConfigurationTask.class.getName());
    _configure(project(dir));
    // The read-only file keeps its exact text, a SEVERE record comes first in the log, and the
    // other two files are still created.
    assertEquals(_webXml("2.5", _FACES_SERVLET), read(webXml));
    assertTrue(log.get(0).startsWith("SEVERE Cannot configure read-only file"), log.toString());
    assertTrue(Files.exists(webInf(dir).resolve("faces-config.xml")));
    assertTrue(Files.exists(webInf(dir).resolve("trinidad-config.xml")));
  }

  @Test
  void existingValuesAndRenderKits(@TempDir Path dir) throws Exception
  {
    // The document already holds STATE_SAVING_METHOD set to server and CHECK_FILE_MODIFICATION set
    // to true.
    write(webInf(dir).resolve("web.xml"), _webXml("2.5", _FACES_SERVLET +
      "<context-param><param-name>javax.faces.STATE_SAVING_METHOD</param-name><param-value>server" +
      "</param-value></context-param><context-param><param-name>org.apache.myfaces.trinidad." +
      "CHECK_FILE_MODIFICATION</param-name><param-value>true</param-value></context-param>"));
    write(webInf(dir).resolve("faces-config.xml"), "<faces-config xmlns='http://java.sun.com/xml/ns/" +
          "javaee'><application><default-render-kit-id>my.kit</default-render-kit-id></application>" +
          "</faces-config>");
    _configure(project(dir));
    String web = read(webInf(dir).resolve("web.xml"));
    // STATE_SAVING_METHOD is overwritten to client, while CHECK_FILE_MODIFICATION keeps its true
    // value and gets no explanatory comment.
    assertTrue(web.contains("STATE_SAVING_METHOD</param-name><param-value>client<"), web);
    assertTrue(web.contains("CHECK_FILE_MODIFICATION</param-name><param-value>true<"), web);
    assertFalse(web.contains("modification date"), web);
    String faces = read(webInf(dir).resolve("faces-config.xml"));
    // A render kit that is already set is kept and no Trinidad kit is written.
    assertTrue(faces.contains("my.kit") && !faces.contains("trinidad"), faces);
  }

  @Test
  void publicCallsOfTheJob(@TempDir Path dir) throws Exception
  {
    Project project = project(dir);
    List<String> log = log(TrinidadDTUtils.class.getName());
    // A context with no project makes the run return false and log a SEVERE record.
    assertFalse(TrinidadDTUtils.runTrinidadConfiguration(new ConfigurationContext(null)));
    assertTrue(log.get(0).startsWith("SEVERE"), log.toString());
    assertTrue(TrinidadDTUtils.runTrinidadConfiguration(new ConfigurationContext(project)));

    Path webXml = webInf(dir).resolve("web.xml");
    // A bare web-app with no namespace or version.
    write(webXml, "<web-app/>");
    TrinidadDTUtils.addTrinidadFilterToWebapp(project);
    TrinidadDTUtils.setConfigurationParameter(project, "javax.faces.STATE_SAVING_METHOD", "client");
    // Adding the filter and setting STATE_SAVING_METHOD to client leave this file's text as
    // written; only the new parameter p below changes it.
    assertEquals("<web-app/>", read(webXml));
    TrinidadDTUtils.setConfigurationParameter(project, "p", "v");
    assertTrue(read(webXml).contains("<param-name>p</param-name><param-value>v</param-value>"));
    // The configured project reports the filter name trinidad; a fresh project under x with no
    // web.xml reports null.
    assertEquals("trinidad", TrinidadDTUtils.getTrinidadFilterName(WebAppNode.findOrCreateIn(project)
                                                                              .getWebApp()));
    assertNull(TrinidadDTUtils.getTrinidadFilterName(WebAppNode.findOrCreateIn(project(dir.resolve("x")))
                                                               .getWebApp()));

    // A null URL and a missing file both give null rather than an exception.
    assertNull(TrinidadDTUtils.reallyFindNode(null));
    assertNull(TrinidadDTUtils.reallyFindNode(dir.resolve("missing.xml").toUri().toURL()));
    Path config = webInf(dir).resolve("trinidad-config.xml");
    assertInstanceOf(TrinidadConfigNode.class, TrinidadDTUtils.reallyFindNode(config.toUri().toURL()));
    // The node for trinidad-config.xml must be the same instance that findConfigNode returns.
    assertSame(TrinidadConfigNode.findConfigNode(project),
               TrinidadDTUtils.reallyFindNode(config.toUri().toURL()));
  }

  private static void _configure(Project project) throws Exception
  {
    NamespaceTaskManager.configureProject("http://myfaces.apache.org/trinidad",
                                          new ConfigurationContext(project));
  }

  /**
   * Joins the three files so that a single comparison covers them all; it throws if any of them is
   * missing.
   */
  private static String _files(Path dir)
  {
    return read(webInf(dir).resolve("web.xml")) + read(webInf(dir).resolve("faces-config.xml")) +
           read(webInf(dir).resolve("trinidad-config.xml"));
  }

  private static String _webXml(String version, String body)
  {
    return "2.3".equals(version) ? "<web-app>" + body + "</web-app>" :
           "<web-app xmlns='http://java.sun.com/xml/ns/javaee' version='" + version + "'>" + body +
           "</web-app>";
  }

  private static final String _FACES_SERVLET =
    "<servlet><servlet-name>Faces Servlet</servlet-name><servlet-class>javax.faces.webapp." +
    "FacesServlet</servlet-class></servlet>";
}
