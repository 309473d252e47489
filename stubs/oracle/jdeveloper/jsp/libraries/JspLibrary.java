// Stand-in for the host IDE's JspLibrary: a tag library and its version.
package oracle.jdeveloper.jsp.libraries;

public class JspLibrary
{
  public JspLibrary(String version)
  {
    _version = version;
  }

  public String getVersion()
  {
    return _version;
  }

  private final String _version;
}
