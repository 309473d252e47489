// Stand-in for the host IDE's ArchiveEntry: a file and its path in an archive.
package oracle.jdeveloper.deploy;

import java.io.File;

public class ArchiveEntry
{
  public ArchiveEntry(String name, File file)
  {
    _name = name;
    _file = file;
  }

  public String getName()
  {
    return _name;
  }

  public File getFile()
  {
    return _file;
  }

  private final String _name;
  private final File _file;
}
