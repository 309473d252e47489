package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import java.util.ListResourceBundle;

/**
 * Resources for strings for the extension. This class contains 
 * Japanese (ja) resources.
 */
public class ExtensionResources_ja extends ListResourceBundle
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

  /**
   * Each row pairs a key constant below with its Japanese text. getContents returns this shared
   * array itself, so callers must not modify it.
   */
  static final Object[][] _resources =
  {
      {"EXTENSION_NAME", 
       "\u30c8\u30ea\u30cb\u30c0\u30fc\u30c9\u30fb\u30c7\u30b6\u30a4\u30f3" +
       "\u30bf\u30a4\u30e0"},
      {"EXTENSION_OWNER",
       "\u30bf\u30ed\u30a6\u30fb\u30e4\u30de\u30c0"}
  };

  /**
   * Each key's value equals its name, so lookups through these constants match the rows in
   * _resources.
   */
  public static final String EXTENSION_NAME        = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER        = "EXTENSION_OWNER";
}
