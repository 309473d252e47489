/*
 * Walks through each registration the extension makes when it loads: the printed banner, project
 * configuration for both Trinidad namespaces, recognition of config and skins files, the config
 * metadata provider, the WEB-INF/temp clean, the form-controls callback, the renderer and EAR
 * filtering. A second test checks that the bundle resolves an English class and a Japanese class
 * under the same base name, with different extension names. load is shared with the other test
 * classes, so the banner checked here is whatever the first load in the JVM printed.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import static oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.zip.ZipFile;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.addin.config.NamespaceTaskManager;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.xml.XMLRecognizer;
import oracle.jdeveloper.compiler.JCompiler;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.ear.EarProfile;
import oracle.jdevimpl.webapp.common.FormControlsFixerRegistry;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;
import oracle.jdevimpl.webapp.jsp.JspXmlModel;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.config.TrinidadConfigNode;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.renderer.TrinidadActionRenderer;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.skins.TrinidadSkinsNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest
{
  @Test
  void loadingTheExtensionFillsTheHostRegistries(@TempDir Path dir) throws Exception
  {
    // If another class loaded first, this returns that cached text.
    String printed = load();
    assertTrue(printed.startsWith("Trinidad Design Time - "), printed);
    assertTrue(printed.contains("Started addin " + TrinidadAddin.class.getName()), printed);
    assertTrue(printed.contains("Started deploy addin "), printed);

    for (String ns : new String[] { "http://myfaces.apache.org/trinidad",
                                    "http://myfaces.apache.org/trinidad/html" })
    {
      // Each namespace gets its own project directory named after the URI's length: 34 for the
      // trinidad URI and 39 for the one ending in /html, so the two configurations never share a
      // WEB-INF.
      Project project = project(dir.resolve(ns.length() + ""));
      NamespaceTaskManager.configureProject(ns, new ConfigurationContext(project));
      assertTrue(Files.exists(webInf(dir.resolve(ns.length() + "")).resolve("trinidad-config.xml")));
    }
    Path config = write(dir.resolve("c.xml"), "<trinidad-config xmlns='http://myfaces.apache.org/trinidad/config'/>");
    Path skins = write(dir.resolve("s.xml"), "<skins xmlns='http://myfaces.apache.org/trinidad/skin'/>");
    // The file names c.xml and s.xml carry no hint, so the node class has to come from the root
    // element and its namespace.
    assertEquals(TrinidadConfigNode.class, XMLRecognizer.getNodeClass(config.toUri().toURL()));
    assertEquals(TrinidadSkinsNode.class, XMLRecognizer.getNodeClass(skins.toUri().toURL()));
    assertNotNull(MetadataRegistry.getInstance()
                                  .getMetadataProvider(TrinidadConfigNode.CONFIG_METADATA_PROVIDER_ID));

    // getParent yields the temp directory itself, which the clean must remove.
    Path temp = write(webInf(dir).resolve("temp/x"), "x").getParent();
    JCompiler.getInstance().clean(new Context(project(dir)));
    assertFalse(Files.exists(temp));

    assertTrue(FormControlsFixerRegistry.getFormControlsFixerRegistry()
                                        .getCallback(JspXmlModel.class) instanceof TrinidadFormControlCallback);
    assertTrue(DesignTimeEngine.getInstance().createDocumentContext()
                               .getRenderer("http://myfaces.apache.org/trinidad") instanceof TrinidadActionRenderer);

    // Only a Trinidad jar is staged, so an EAR with zero entries shows that it is removed even
    // when nothing else remains.
    write(dir.resolve("stage/lib/trinidad-api.jar"), "jar");
    File ear = dir.resolve("app.ear").toFile();
    DeploymentManager.deploy(new EarProfile(), dir.resolve("stage").toFile(), ear);
    try (ZipFile zip = new ZipFile(ear))
    {
      assertEquals(0, zip.size());
    }
  }

  @Test
  void theBundleNamesTheExtensionInEnglishAndJapanese()
  {
    // The English lookup falls back to the base ExtensionResources class, whose name is checked
    // literally.
    ResourceBundle en = ResourceBundle.getBundle(ExtensionResources.class.getName(), Locale.ENGLISH);
    ResourceBundle ja = ResourceBundle.getBundle(ExtensionResources.class.getName(), Locale.JAPANESE);
    assertEquals("Trinidad Design Time", en.getString(ExtensionResources.EXTENSION_NAME));
    // The Japanese locale must resolve to its own subclass, whose name must differ from the
    // English one.
    assertInstanceOf(ExtensionResources_ja.class, ja);
    assertNotEquals(en.getString("EXTENSION_NAME"), ja.getString(ExtensionResources_ja.EXTENSION_NAME));
  }
}
