package oracle.jdeveloper.webapp.jsp.taglibraries.trinidad;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdeveloper.xml.j2ee.Param;
import oracle.jdeveloper.xml.j2ee.war.Filter;
import oracle.jdeveloper.xml.j2ee.war.FilterMapping;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.TrDtInternalConstants;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin.TrinidadConfigurationTask;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin.TrinidadModelListener;

/**
 * Common ADFFaces utility methods used across ADFFaces features.
 *
 */
public final class TrinidadDTUtils
{
  // adds the Trinidad filter to web.xml
  public static final void addTrinidadFilterToWebapp(Project project)
                        throws DeployException, IOException
  {
    // attempt to find an existing web.xml or create one if non exists
    WebAppNode webAppNode = WebAppNode.findOrCreateIn(project);
                      
    // Edits go to this in-memory model and are written out only by the commit below.
    WebApp webApp = webAppNode.getWebApp();
                      
    // The commit is skipped when nothing was added, so web.xml is not rewritten needlessly.
    boolean modified = addTrinidadFilterToWebapp(project, webApp);
    
    // write out the modifications
    if (modified)
      webAppNode.commit();
  }

  /**
   * @return true if the Trinidad Filter has been added to web.xml
   */
  public static boolean addTrinidadFilterToWebapp(Project project, WebApp webApp)
  {
    // if there is already a filter named "trinidad", don't do anything
    String filterName=TrDtInternalConstants.TRINIDAD_FILTER_NAME;
    String filterClassName=TrDtInternalConstants.TRINIDAD_FILTER_CLASS;
    // Any filter named "trinidad", whatever its class, stops all changes, including the mapping
    // and dispatcher steps below.
    if (webApp.findFilter(filterName) != null)
      return false;
    
    // if there's already a Trinidad filter elsewhere in the application
    // don't bother adding a new one, we'll just use it instead
    filterName = getTrinidadFilterName(webApp);
    // A TrinidadFilter already declared under another name is reused as is, and the mapping steps
    // below use that name.
    boolean added = (filterName == null);
    if (filterName == null)
    {
      // no Trinidad filter, we'll add a new filter with a hard-coded name
      filterName=TrDtInternalConstants.TRINIDAD_FILTER_NAME;
      // The new filter uses the name tested above, so a second call returns false at that test.
      webApp.addFilter(filterName, filterClassName);
    }
    // if there is a filter mapping, we don't add one; true only if the filter was added above
    if (webApp.findFilterMapping(filterName) != null)
      return added;
      
    // is there a Faces servlet?
    ElementList servlets = webApp.getServlets();
    // Stays null when there are no servlets or none of them uses the Faces servlet class.
    String facesServletName = null;
    if (servlets != null)
    {
      for (Iterator servletItor = servlets.iterator(); servletItor.hasNext(); )
      {
        Servlet servlet = (Servlet)servletItor.next();
        // Only the first matching servlet is used; later Faces servlets get no mapping.
        if (TrDtInternalConstants.FACES_SERVLET_CLASSNAME.equals(servlet.getServletClass()))
        {
          facesServletName = servlet.getServletName();
          break;
        }
      }
    }
    
    if (facesServletName != null)
    {
      // Mapping by servlet name covers every URL pattern of that servlet.
      webApp.addFilterMappingServletName(filterName, facesServletName);
    }
    else
    {
      // no Faces servlet in web.xml, so map the trinidad filter
      // against JSPs
      webApp.addFilterMappingUrlPattern(filterName, "*.jsp");
      // Without a Faces servlet the filter is mapped to both JSP and JSP document extensions.
      webApp.addFilterMappingUrlPattern(filterName, "*.jspx");
    }
      
    int version = WebAppUtils.getWebAppVersion(project);
    // The dispatcher step runs only for web-app versions of 516 and above.
    if (version >= 516)
    {
      // need to make sure the filter mapping contains FORWARD and REQUEST
      // in the dispatcher element
      ElementList filterMappings = webApp.getFilterMappings();
      // An existing mapping for this filter returned earlier, so only the mappings added just
      // above get dispatchers.
      for (Iterator filterMappingsItor = filterMappings.iterator(); filterMappingsItor.hasNext(); )
      {
        FilterMapping filterMapping = (FilterMapping)filterMappingsItor.next();
        if (filterName.equals(filterMapping.getFilterName()))
        {
          ElementList dispatchers = filterMapping.getDispatchers();
          dispatchers.add("FORWARD");
          dispatchers.add("REQUEST");
        }
      }
    }
    
    return true;
  }

  /**
   * Sets a configuration parameter in WEB-INF/web.xml, creating it if necessary.
   */
  public static final void setConfigurationParameter(Project project, 
                                                     String parameterName, 
                                                     String parameterValue)
                        throws DeployException, IOException
  {
    // attempt to find an existing web.xml or create one if non exists
    WebAppNode webAppNode = WebAppNode.findOrCreateIn(project);
                      
    // Same find-or-create and commit-only-on-change pattern as addTrinidadFilterToWebapp(Project).
    WebApp webApp = webAppNode.getWebApp();
                      
    boolean modified = setConfigurationParameter(webApp, parameterName, parameterValue);

    // write out the modifications
    if (modified)
      webAppNode.commit();
  }
  
  /**
   * @return true if the web.xml element is modified
   */
  public static final boolean setConfigurationParameter(WebApp webApp, 
                                                        String parameterName, 
                                                        String parameterValue)
                              throws DeployException, IOException
  {
    // Same as the five-argument form with an existing value overwritten and no description.
    return setConfigurationParameter(webApp, parameterName, parameterValue, false, null);
  }

  /**
   * @return true if the web.xml element is modified
   */
  public static final boolean setConfigurationParameter(WebApp webApp, 
                                                        String parameterName, 
                                                        String parameterValue,
                                                        String description)
                              throws DeployException, IOException
  {
    // Same as the five-argument form with an existing value overwritten.
    return setConfigurationParameter(webApp, parameterName, parameterValue, false, description);
  }

  /**
   * @return true if the web.xml element is modified
   */
  public static final boolean setConfigurationParameter(WebApp webApp, 
                                                        String parameterName, 
                                                        String parameterValue, 
                                                        boolean preserveOldValues,
                                                        String description)
                              throws DeployException, IOException
  {
    // Becomes true only when a value is changed or a parameter is added.
    boolean mustCommit = false;

    Param param = webApp.findContextParam(parameterName);
    if (param != null)
    {
      // does the param already have a value?
      if (preserveOldValues && !"".equals(param.getParamValue()))
        return false;      

      // parameterValue must be non-null here. An equal value leaves the parameter, and its
      // description, unchanged.
      if (!parameterValue.equals(param.getParamValue()))
      {      
        // if the existing value isn't the value we're setting,
        // set it
        param.setParamValue(parameterValue);
        if (description != null)
        {
          // The description is replaced only when the value changes; a null description leaves the
          // old one.
          param.setDescription(description);
        }
        mustCommit = true;
      }
    }
    else
    {
      // doesn't exist, add it
      Param newParam = webApp.addContextParam(parameterName, parameterValue);
      if (description != null)
      {
        newParam.setDescription(description);
      }
      mustCommit = true;
    }
    
    return mustCommit;
  }

  /**
   * Get the name of the Trinidad filter in the current web.xml.
   * @return name of the trinidad filter, null if none found
   */
  public static String getTrinidadFilterName(WebApp webApp)
  {
    // The first filter whose class is TrinidadFilter wins; its declared name is returned, whatever
    // that name is.
    String trinidadFilterName = null;
    ElementList filters = webApp.getFilters();
    if (filters != null)
    {
      for (Iterator filterItor = filters.iterator(); filterItor.hasNext(); )
      {
        Filter filter = (Filter)filterItor.next();
        if (TrDtInternalConstants.TRINIDAD_FILTER_CLASS.equals(filter.getFilterClass()))
        {
          trinidadFilterName = filter.getFilterName();
          break;
        }
      }
    }

    return trinidadFilterName;
  }

  /**
   * Run through the configuration process for a Trinidad application
   * @return true for success, false for failure
   */
  public static boolean runTrinidadConfiguration(ConfigurationContext context)
  {
    try
    {
      // Every exception from the task is logged here and turned into false; callers never see it.
      new TrinidadConfigurationTask().configureProject(context);
      return true;
    }
    catch (Exception e)
    {
      _LOGGER.log(Level.SEVERE, e.getMessage(), e);
      return false;
    }
  }

  /**
   * Correctly configure a page for Trinidad
   */
  public static void configurePageForTrinidad(XmlContext context)
  {
    // update the namespaces
    new TrinidadModelListener.UpdateTrinidadNamespaceTask().run(context.getModel());
  }

  /**
   * Finds the node for the given URL; if no node is loaded yet but the URL
   * exists, the node is created.
   */ 
  public static Node reallyFindNode(URL url)
  {
    // A null URL gives null rather than an exception.
    if (url == null)
      return null;
      
    // An already loaded node is returned first, so no second node is created for the same URL.
    Node checkNode = NodeFactory.find(url);
    if (checkNode == null)
    {
      // Nodes are created only for URLs that exist; otherwise null.
      if (URLFileSystem.exists(url))
      {
        try
        {
          checkNode = NodeFactory.findOrCreate(url);
        }
        catch (Exception e)
        {
          // Creation failures are swallowed, and the caller sees only null.
          return null;
        }
      }
      else
        return null;
    }
    return checkNode;
  }

  private static final Logger _LOGGER = Logger.getLogger(TrinidadDTUtils.class.getName());
  
  private static final String TRINIDAD_RT_LIB = "Trinidad Runtime 11";
}
