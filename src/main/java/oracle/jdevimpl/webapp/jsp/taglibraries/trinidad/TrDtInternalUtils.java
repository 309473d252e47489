/*
 * Looks up the library that the project's local JSP library manager maps to the JSF core namespace
 * and returns its version string, or null when the project has no such library.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad;

import oracle.ide.model.Project;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;

/**
 * ADF Faces internal utility methods common across design time.
 *
 */
public class TrDtInternalUtils
{
  public static String getJSFVersion(Project project)
  {
    LocalJspLibraryManager libMngr = LocalJspLibraryManager.getManager(project);
    JspLibrary lib = libMngr.getLibraryFromURI(TrDtInternalConstants.JSF_CORE_NS);
    if (lib == null)
      return null;
    
    return lib.getVersion();
  }

  
}
