/*
 * Checks what happens when oracle.home points at an empty folder, so no Trinidad schema is found.
 * findOrCreate must still write and rewrite the skin family, and the first call prints a
 * GrammarException to stderr instead of failing. The model's grammar resolver must have no grammar
 * for the config namespace.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.config;

import static oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import oracle.ide.model.Project;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs in a JVM of its own (see the surefire settings), whose Oracle home has no Trinidad jars.
 */
class TrinidadConfigWithoutSchemaTest
{
  @Test
  void theNodeStillOpensAndEditsWithoutGrammar(@TempDir Path dir) throws Exception
  {
    // Set ahead of load() so the empty home is in place when it runs.
    System.setProperty("oracle.home", dir.resolve("ide").toString());
    load();
    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setErr(new PrintStream(printed, true));
    Project project = project(dir);
    try
    {
      TrinidadConfigNode.findOrCreate(project, "blue");
    }
    finally
    {
      // Restored in finally, so stderr comes back even if findOrCreate throws.
      System.setErr(err);
    }
    assertTrue(printed.toString().contains("GrammarException"), printed.toString());
    TrinidadConfigNode.findOrCreate(project, "oracle");
    assertEquals("oracle", TrinidadConfigNode.getSkinFamily(project));
    assertNull(TrinidadConfigNode.findConfigNode(project).getModel(project).getContext()
                                 .getGrammarResolver().getGrammarForNamespace(
                                   "http://myfaces.apache.org/trinidad/config"));
  }
}
