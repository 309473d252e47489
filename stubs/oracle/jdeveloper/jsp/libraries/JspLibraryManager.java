// Stand-in for the host IDE's JspLibraryManager: the IDE-wide tag libraries; none are installed
// here, so there is nothing to remove.
package oracle.jdeveloper.jsp.libraries;

public class JspLibraryManager
{
  public static JspLibraryManager getInstance()
  {
    return _INSTANCE;
  }

  public void removeLibrary(JspLibrary library)
  {
  }

  private static final JspLibraryManager _INSTANCE = new JspLibraryManager();
}
