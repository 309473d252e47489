// Stand-in for the host IDE's Node: a document at a URL whose text is loaded from the file on
// first use and written back by save().
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import oracle.javatools.buffer.TextBuffer;

public class Node
{
  public URL getURL()
  {
    return _url;
  }

  public void setURL(URL url)
  {
    _url = url;
  }

  /**
   * True when the file exists and its owner may not write it.
   */
  public boolean isReadOnly()
  {
    File file = getFile();
    try
    {
      return file.exists() &&
             !Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OWNER_WRITE);
    }
    catch (IOException e)
    {
      return !file.canWrite();
    }
  }

  public void save() throws IOException
  {
    File file = getFile();
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), acquireTextBuffer().getString(), StandardCharsets.UTF_8);
  }

  public TextBuffer acquireTextBuffer()
  {
    if (_buffer == null)
    {
      File file = getFile();
      try
      {
        _buffer = new TextBuffer(file.isFile() ?
                                 Files.readString(file.toPath(), StandardCharsets.UTF_8) : "");
      }
      catch (IOException e)
      {
        throw new IllegalStateException(e);
      }
    }
    return _buffer;
  }

  public void releaseTextBuffer()
  {
  }

  public boolean hasEmptyTextBuffer()
  {
    return acquireTextBuffer().getString().isEmpty();
  }

  public File getFile()
  {
    try
    {
      return new File(_url.toURI());
    }
    catch (URISyntaxException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  private URL _url;
  private TextBuffer _buffer;
}
