/*
 * Checks two hooks of the loaded extension. A project clean must delete WEB-INF/temp and leave its
 * siblings alone. Deploying with an EAR profile must drop trinidad-api.jar and trinidad-impl.jar
 * and log one INFO line for each. _deploy stages files under dir/stage, deploys them to out.ear
 * and returns the archive's entry names, which the assertions compare in order. load runs before
 * any test so that the extension is in place.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import static oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import oracle.ide.Context;
import oracle.jdeveloper.compiler.JCompiler;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.dt.Profile;
import oracle.jdeveloper.deploy.ear.EarProfile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CleanAndDeployTest
{
  @BeforeAll
  static void start() throws Exception
  {
    load();
  }

  @Test
  void aCleanRemovesWebInfTemp(@TempDir Path dir) throws Exception
  {
    // A file nested two levels down shows that the deletion reaches subdirectories, and web.xml
    // shows that siblings of temp survive.
    write(webInf(dir).resolve("temp/a.txt"), "a");
    write(webInf(dir).resolve("temp/sub/b.txt"), "b");
    write(webInf(dir).resolve("web.xml"), "<web-app/>");
    JCompiler.getInstance().clean(new Context(project(dir)));
    assertFalse(Files.exists(webInf(dir).resolve("temp")));
    assertTrue(Files.exists(webInf(dir).resolve("web.xml")));
  }

  @Test
  void aCleanWithNothingToDelete(@TempDir Path dir) throws Exception
  {
    // The first clean runs with no WEB-INF at all and must not fail.
    JCompiler.getInstance().clean(new Context(project(dir)));
    // Here temp is a plain file, not a directory, and the final assertion shows that the clean
    // leaves it in place.
    Path temp = write(webInf(dir).resolve("temp"), "a file");
    JCompiler.getInstance().clean(new Context(project(dir)));
    // A context with no project must not throw.
    JCompiler.getInstance().clean(new Context((oracle.ide.model.Project)null));
    assertTrue(Files.exists(temp));
  }

  @Test
  void anEarLeavesOutTheTrinidadJars(@TempDir Path dir) throws Exception
  {
    List<String> log = log(DeployShell.class.getName());
    // The expected names are in ASCII order (uppercase META-INF first) rather than the order
    // _deploy writes them, so the archive does not follow write order.
    assertEquals(List.of("META-INF/application.xml", "app.war", "lib/other.jar"),
                 _deploy(dir, new EarProfile(), true));
    // One INFO record per removed jar, api before impl.
    assertEquals(List.of("INFO Removing the following prohibited entry from the EAR: lib/trinidad-api.jar",
                         "INFO Removing the following prohibited entry from the EAR: lib/trinidad-impl.jar"),
                 log);
  }

  @Test
  void otherDeploymentsKeepEverything(@TempDir Path dir) throws Exception
  {
    List<String> log = log(DeployShell.class.getName());
    // A plain Profile keeps both Trinidad jars.
    assertEquals(List.of("META-INF/application.xml", "app.war", "lib/other.jar", "lib/trinidad-api.jar",
                         "lib/trinidad-impl.jar"), _deploy(dir.resolve("a"), new Profile(), true));
    // An EAR without Trinidad jars has nothing to remove, so the shared log list stays empty
    // across both deployments.
    assertEquals(List.of("META-INF/application.xml", "app.war", "lib/other.jar"),
                 _deploy(dir.resolve("b"), new EarProfile(), false));
    assertEquals(List.of(), log);
  }

  private static List<String> _deploy(Path dir, Profile profile, boolean withTrinidad) throws Exception
  {
    List<String> files = new ArrayList<String>(List.of("lib/other.jar", "META-INF/application.xml",
                                                       "app.war"));
    if (withTrinidad)
      files.addAll(List.of("lib/trinidad-api.jar", "lib/trinidad-impl.jar"));
    for (String file : files)
      write(dir.resolve("stage").resolve(file), file);
    // Each call gets its own dir, so out.ear and stage never mix between deployments within one
    // test.
    File archive = dir.resolve("out.ear").toFile();
    DeploymentManager.deploy(profile, dir.resolve("stage").toFile(), archive);
    List<String> entries = new ArrayList<String>();
    try (ZipFile zip = new ZipFile(archive))
    {
      zip.stream().forEach(e -> entries.add(e.getName()));
    }
    return entries;
  }
}
