package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad;

/**
 * Internal namespace, file, library and web.xml names used by the Trinidad design time.
 */
public interface TrDtInternalConstants
{
    public static final String CONFIG_NS="http://myfaces.apache.org/trinidad/config";
    /**
     * Root element name for documents in CONFIG_NS; SKINS_ROOT plays the same role for SKINS_NS.
     */
    public static final String CONFIG_ROOT = "trinidad-config";
    public static final String CONFIG_EXPRESSION_TYPE = "expressionType";
    public static final String SKINS_NS="http://myfaces.apache.org/trinidad/skin";
    public static final String SKINS_ROOT="skins";

  public static final String JSF_HTML_NS = "http://java.sun.com/jsf/html";

  public static final String JSF_CORE_NS = "http://java.sun.com/jsf/core";

  public static final String JSTL_CORE_NS = "http://java.sun.com/jsp/jstl/core";

  /**
   * Bare jar file names, not library names.
   */
  public static final String TRINIDAD_API_JAR = 
    "trinidad-api.jar";
  
  public static final String TRINIDAD_IMPL_JAR = 
    "trinidad-impl.jar";

  public static final String TRINIDAD_TAGLIB_NAME = 
    "Trinidad Components";

  public static final String TRINIDAD_TAGLIB_VERSION = 
    "1.2";

  public static final String TRINIDAD_HTML_TAGLIB_NAME = 
    "Trinidad HTML Components";

  /**
   * Same text as TrinidadDTConstants.TRINIDAD_RT_LIB; keep both equal.
   */
  public static final String TRINIDAD_RT_LIB_NAME = 
    "Trinidad Runtime 11";

  public static final String TRINIDAD_DEFAULT_RENDER_KIT_ID =
    "org.apache.myfaces.trinidad.core";

  /**
   * the name of the default skin
   */
    public static final String TRINIDAD_DEFAULT_SKIN=
      "minimal";
      
  /**
   * Servlet name for the resource servlet
   */
  public static final String TRINIDAD_RESOURCE_SERVLET_NAME = "resources";

  // servlet class for Trinidad resource servlet
  public static final String TRINIDAD_RESOURCE_SERVLET_CLASS = 
     "org.apache.myfaces.trinidad.webapp.ResourceServlet";
     
  /**
   * URL mappings for the resource servlet
   */
  public static final String TRINIDAD_RESOURCE_SERVLET_URL_PATTERN = "/adf/*";
  /**
   * Second URL pattern for the same resource servlet, used alongside the first.
   */
  public static final String TRINIDAD_RESOURCE_SERVLET_URL_PATTERN_2 = "/afr/*";

  /**
   * Trinidad filter name
   */
  public static final String TRINIDAD_FILTER_NAME = "trinidad";

  /**
   * Trinidad filter class
   */
  public static final String TRINIDAD_FILTER_CLASS = 
    "org.apache.myfaces.trinidad.webapp.TrinidadFilter";

  /**
   * Parameter controlling modification checks for resource files
   */
  public static final String TRINIDAD_ATTR_CHECK_FILE_MODIFICATION =
    "org.apache.myfaces.trinidad.CHECK_FILE_MODIFICATION";

  /**
   * Trinidad specific temp dir path. Note this is the web-relative path
   */
  public static final String TRINIDAD_TEMP_DIR = 
    "/WEB-INF/temp";

  /**
   * State saving method parameter name
   */
  public static final String JSF_STATE_SAVING_PARAM_NAME = 
    "javax.faces.STATE_SAVING_METHOD";

  /**
   * Default value if this parameter is set at design time.
   */
  public static final String JSF_STATE_SAVING_PARAM_ADF_DEFAULT_VALUE = 
    "client";
    
  // fully qualified classname for the Faces servlet
  public static final String FACES_SERVLET_CLASSNAME = "javax.faces.webapp.FacesServlet";
       
  public static final String PANEL_PARTIAL_ROOT="panelPartialRoot";

  public static final String FORM = "form";

  
}
