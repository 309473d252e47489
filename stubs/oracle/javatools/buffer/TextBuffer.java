// Stand-in for the host IDE's TextBuffer: the editable text of a document.
package oracle.javatools.buffer;

public class TextBuffer
{
  public TextBuffer(String text)
  {
    _text = new StringBuilder(text);
  }

  public void insert(int offset, char[] chars)
  {
    _text.insert(offset, chars);
  }

  public String getString()
  {
    return _text.toString();
  }

  public void setString(String text)
  {
    _text.setLength(0);
    _text.append(text);
  }

  private final StringBuilder _text;
}
