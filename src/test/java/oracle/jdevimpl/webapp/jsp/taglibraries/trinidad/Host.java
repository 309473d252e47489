/*
 * Starts the extension once and then gives tests a workspace: projects, files under a temporary
 * directory and captured log records. load keeps the text printed while loading, so later calls
 * return the same string without loading again. project and webInf share one layout: the project
 * file is app/Project1.jpr and WEB-INF sits under app/public_html.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;

/**
 * Test helper: does the host's part on temporary projects.
 */
public final class Host
{
  /**
   * Loads the extension as the example does, once per test JVM.
   */
  public static synchronized String load() throws Exception
  {
    // _started is also the once-only flag, null until the first call; the synchronized method
    // keeps two test classes from loading at the same time.
    if (_started == null)
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Everything the host prints while loading goes into this buffer, so tests can check the
      // start-up banner.
      Ide.loadExtension(new PrintStream(out, true, "UTF-8"));
      _started = out.toString("UTF-8");
    }
    return _started;
  }

  /**
   * The project of dir/app/Project1.jpr, its HTML root dir/app/public_html.
   */
  public static Project project(Path dir) throws Exception
  {
    return (Project)NodeFactory.findOrCreate(Project.class, dir.resolve("app/Project1.jpr").toUri().toURL());
  }

  public static Path webInf(Path dir)
  {
    return dir.resolve("app/public_html/WEB-INF");
  }

  public static Path write(Path file, String text)
  {
    try
    {
      // Creating the parents first lets tests write deep paths such as WEB-INF/temp/sub/b.txt into
      // an empty temporary directory.
      Files.createDirectories(file.getParent());
      return Files.writeString(file, text);
    }
    catch (IOException e)
    {
      // Wrapping the checked exception means callers need no throws clause for these helpers.
      throw new UncheckedIOException(e);
    }
  }

  public static String read(Path file)
  {
    try
    {
      return Files.readString(file);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * From now on, "LEVEL message" of each record the logger gets.
   */
  public static List<String> log(String logger)
  {
    // A CopyOnWriteArrayList lets the handler add lines while a test reads or iterates the list.
    List<String> lines = new CopyOnWriteArrayList<String>();
    // The handler is never removed, so every list this method has returned keeps collecting
    // records for the rest of the JVM.
    Logger.getLogger(logger).addHandler(new Handler()
    {
      public void publish(LogRecord r)
      {
        // Gives lines such as "INFO Removing the following prohibited entry from the EAR:
        // lib/trinidad-api.jar", which the tests compare exactly.
        lines.add(r.getLevel() + " " + r.getMessage());
      }

      public void flush()
      {
      }

      public void close()
      {
      }
    });
    return lines;
  }

  private static String _started;
}
