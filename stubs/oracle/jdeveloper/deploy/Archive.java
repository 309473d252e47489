// Stand-in for the host IDE's Archive: the entries of an archive being deployed, from the files
// under a staging folder, written out as a zip.
package oracle.jdeveloper.deploy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Archive implements DeploymentModule
{
  public Archive(File staging) throws IOException
  {
    try (Stream<Path> files = Files.walk(staging.toPath()))
    {
      files.filter(Files::isRegularFile).forEach(p ->
      {
        String name = staging.toPath().relativize(p).toString().replace(File.separatorChar, '/');
        _entries.put(name, new ArchiveEntry(name, p.toFile()));
      });
    }
  }

  public ArchiveEntry removeEntry(String name)
  {
    return _entries.remove(name);
  }

  public void write(File zip) throws IOException
  {
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
    {
      for (ArchiveEntry entry : _entries.values())
      {
        out.putNextEntry(new ZipEntry(entry.getName()));
        Files.copy(entry.getFile().toPath(), out);
        out.closeEntry();
      }
    }
  }

  private final Map<String, ArchiveEntry> _entries = new TreeMap<String, ArchiveEntry>();
}
