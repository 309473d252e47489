package oracle.jdeveloper.webapp.jsp.taglibraries.trinidad;

/**
 * Common Trinidad/ADFFaces constants used across ADFFaces features.
 *
 */
public interface TrinidadDTConstants
{
  /**
   * Each namespace is paired with the default prefix on the line after it: "tr" for the core
   * namespace, "trh" for the HTML one.
   */
  public static final String TRINIDAD_NS="http://myfaces.apache.org/trinidad";
  public static final String TRINIDAD_PFX="tr";
  public static final String TRINIDAD_HTML_NS="http://myfaces.apache.org/trinidad/html";
  public static final String TRINIDAD_HTML_PFX="trh";

  // Trinidad dependency service keys
  public static final String TRINIDAD_TECHNOLOGY_KEY =
    "TRINIDAD"; // NOI18N
  public static final String TRINIDAD_TECHNOLOGY_DN =
    "Trinidad"; // NOI18N
  
  // names of libraries
  public static final String 
    TRINIDAD_DB_RT_JAR = "Trinidad Databinding Runtime";

  /**
   * Holds the same text as TrDtInternalConstants.TRINIDAD_RT_LIB_NAME; change both together.
   */
  public static final String 
    TRINIDAD_RT_LIB = "Trinidad Runtime 11";
}
