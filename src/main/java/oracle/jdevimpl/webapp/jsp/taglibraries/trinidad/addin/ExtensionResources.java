package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import java.util.ListResourceBundle;

/**
 * Resources for strings for the extension. This class contains 
 * the default (English) resources.
 */
public class ExtensionResources extends ListResourceBundle
{
  //
  // The string resources of this bundle are provided by _resources.
  // The keys supported by this class are:
  //
  // EXTENSION_NAME - the extension's name
  // EXTENSION_OWNER - the extension's owner
  //

  @Override
  public Object[][] getContents()
  {
    return _resources;
  }

  static final Object[][] _resources =
  {
      {"EXTENSION_NAME", "Trinidad Design Time"},
      {"EXTENSION_OWNER", "Trinidad design-time team"}
  };

  public static final String EXTENSION_NAME        = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER        = "EXTENSION_OWNER";
}
