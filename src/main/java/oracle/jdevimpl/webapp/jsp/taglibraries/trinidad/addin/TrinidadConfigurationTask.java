package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.addin.config.ConfigurationTask;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.vcs.VCSManager;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.application.Application;
import oracle.jdeveloper.faces.model.application.DefaultRenderKitID;
import oracle.jdeveloper.webapp.design.DTEManager;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdeveloper.webapp.jsp.taglibraries.trinidad.TrinidadDTUtils;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.TrDtInternalConstants;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.config.TrinidadConfigNode;

/**
 * Configures a project for Trinidad.
 */
public class TrinidadConfigurationTask extends ConfigurationTask
{
  
  public String getTaskDescription()
  {
    return "Configuring project for Trinidad";
  }
  
  protected void configureProjectImpl(ConfigurationContext context)
    throws Exception
  {
    Project project = context.getProject();

    DTEManager dteManager = DTEManager.getInstance();
    
    // Auto-restart is paused while web.xml and faces-config change, so each edit does not restart
    // the web app. The finally block resumes it even when a step throws.
    dteManager.stopWebAppAutoRestart(project);
    try
    {
      // Configure the web.xml file
      configureWebXml(project);
      
      // Configure the faces-config.xml file
      configureFacesConfig(project);
      
      // Configure other places
      configureMiscellaneous(project);
    }
    finally
    {
      dteManager.startWebAppAutoRestart(project);
    }
  }
  
  /**
   * Configure the web.xml file.
   * @param project
   * @throws Exception
   */
  protected void configureWebXml(Project project)
    throws Exception
  {
    WebAppNode webAppNode = WebAppNode.findOrCreateIn(project);

    // Make sure that the web.xml is not ro.
    if (webAppNode.isReadOnly())
    {
      // Ro; if it cannot be checked out,
      // log an error and go out
      if (!VCSManager.getVCSManager().canCheckOut(webAppNode.getURL()))
      {
        // A read-only web.xml that cannot be checked out skips only web.xml. faces-config and
        // trinidad-config are still configured afterwards.
        _LOGGER.log(Level.SEVERE, "Cannot configure read-only file: " + 
                    webAppNode.getURL().getFile());
        return;
      }
    }
      
    // Get the web app
    WebApp webApp = webAppNode.getWebApp();
    
    // Each step is called before the OR with shouldCommit. That order keeps every step running
    // after an earlier step has already returned true. Reversing the operands would short-circuit
    // the later steps.
    boolean shouldCommit = false;
       
    // Add the Trinidad filter
    shouldCommit = TrinidadDTUtils.addTrinidadFilterToWebapp(project, webApp) || shouldCommit;

    // Add the ResourceServlet Servlet
    shouldCommit = _addWebAppServlet(webApp, 
                                     TrDtInternalConstants.TRINIDAD_RESOURCE_SERVLET_NAME,
                                     TrDtInternalConstants.TRINIDAD_RESOURCE_SERVLET_CLASS,
                                     new String[] { TrDtInternalConstants.TRINIDAD_RESOURCE_SERVLET_URL_PATTERN,
                                                    TrDtInternalConstants.TRINIDAD_RESOURCE_SERVLET_URL_PATTERN_2 }) || 
                                     shouldCommit;
                                     
    shouldCommit = TrinidadDTUtils.setConfigurationParameter(webApp,
                                               TrDtInternalConstants.JSF_STATE_SAVING_PARAM_NAME,
                                               TrDtInternalConstants.JSF_STATE_SAVING_PARAM_ADF_DEFAULT_VALUE) ||
                                               shouldCommit;

    shouldCommit = TrinidadDTUtils.setConfigurationParameter(webApp,
                                               TrDtInternalConstants.TRINIDAD_ATTR_CHECK_FILE_MODIFICATION,
                                               Boolean.FALSE.toString(),
                                               true,
                                               _FILE_MOD_DESC) ||  shouldCommit;

    // Apply technology specific configuration
    shouldCommit = configureWebXmlForTechnology(project, webApp) || shouldCommit;
    
    // Commit the web.xml if there are changes
    if (shouldCommit)
    {
      // web.xml is written only when at least one step reported a change.
      webAppNode.commit();
    }
  }

  /**
   * Apply web.xml changes specific to a technology.
   * 
   * @param project The MyFaces Trinidad project.
   * @param webApp  The WebApp in which changes are applied.
   * @return True if the web.xml file has been changed.
   * @throws Exception
   */
  protected boolean configureWebXmlForTechnology(Project project,
                                                 WebApp webApp) 
    throws Exception
  {
    // By default this delegates to the WebApp-only overload, so a subclass may override either
    // one.
    return configureWebXmlForTechnology(webApp);
  }
  
  /**
   * Apply web.xml changes specific to a technology.
   * 
   * @param webApp  The WebApp in which changes are applied.
   * @return True if the web.xml file has been changed.
   * @throws Exception
   */
  protected boolean configureWebXmlForTechnology(WebApp webApp) 
    throws Exception
  {
    // Nothing to change by default, derived classes
    // may want to change this.
    return false;
  }
  
  /**
   * Attempts to configure the faces-config.xml file
   * @param project
   */
  protected void configureFacesConfig(Project project)
  {
    Context ideContext = IdeHelper.getProjectContext(project);
    
    FacesConfig facesConfig = FacesConfigManager.findOrCreate(ideContext);

    configureFacesConfigImpl(project, facesConfig);
    
    Application application = facesConfig.getApplication();
    
    boolean removeOldTrinidad = false;
    
    if (application != null)
    {
      // differs is true only when a subclass supplies a render kit other than Trinidad core.
      boolean differs =
        !TrDtInternalConstants.TRINIDAD_DEFAULT_RENDER_KIT_ID.equals(getDefaultRenderKitId());
      
      // Only the first default render kit id is inspected
      Iterator<DefaultRenderKitID> i = application.getDefaultRenderKitIDs().iterator();
      // If the first id is Trinidad core and a subclass wants another kit, that id is replaced.
      // Any other existing first id, including the desired one, leaves faces-config unchanged.
      if (i.hasNext())
      {
        DefaultRenderKitID id = i.next();
        
        if (differs &&
            TrDtInternalConstants.TRINIDAD_DEFAULT_RENDER_KIT_ID.equals(id.getDefaultRenderKitID()))
        {
          removeOldTrinidad = true;
        }
        else
        {
          return; // Already set up
        }
      }
    }
    
    // All edits happen in one transaction and are rolled back on any failure.
    facesConfig.startTransaction("Adding default render kit id");
    try
    { 
      if (application == null)
      {
        application = facesConfig.createApplication();
        facesConfig.getApplications().add(application);
      }
      else if (removeOldTrinidad)
      {
        // Only the first Trinidad core entry is removed. The loop stops there.
        for (Iterator<DefaultRenderKitID> i = application.getDefaultRenderKitIDs().iterator();
             i.hasNext();)
        {
          DefaultRenderKitID id= i.next();
          if (TrDtInternalConstants.TRINIDAD_DEFAULT_RENDER_KIT_ID.equals(id.getDefaultRenderKitID()))
          {
            i.remove();
            break;
          }
        }
      }
      
      // The new id is appended after any removal. With an empty list, it becomes the only entry.
      DefaultRenderKitID defaultRenderKitId = 
        application.createDefaultRenderKitID(getDefaultRenderKitId());
      
      application.getDefaultRenderKitIDs().add(defaultRenderKitId);
      
      facesConfig.commitTransaction();
    }
    catch (ThreadDeath td)
    {
      facesConfig.rollbackTransaction();
      throw td;
    }
    catch (Throwable t)
    {
      facesConfig.rollbackTransaction();
      _LOGGER.log(Level.SEVERE, t.getMessage(), t);
    }
  }
  
  /**
   * This hook runs before the render kit check and does nothing by default.
   */
  protected void configureFacesConfigImpl(Project project,
                                          FacesConfig facesConfig)
  {
  }
  
  /**
   * Create trinidad-config.xml
   * @param project
   */
  protected void configureMiscellaneous(Project project)
  {
    // An existing trinidad-config is left untouched. The default skin applies only to a newly
    // created file.
    if (!TrinidadConfigNode.exists(project))
    {
      TrinidadConfigNode.findOrCreate(project, getDefaultSkin());
    }
  }
  
  /**
   * Returns the render kit id that is set as the default
   * render kit id in faces-config.xml.
   */
  protected String getDefaultRenderKitId()
  {
    // Subclasses override this to set a different default render kit. Any value other than
    // Trinidad core replaces an existing core entry.
    return TrDtInternalConstants.TRINIDAD_DEFAULT_RENDER_KIT_ID;
  }

  protected String getDefaultSkin()
  {
    return TrDtInternalConstants.TRINIDAD_DEFAULT_SKIN;
  }

  private boolean _addWebAppServlet(WebApp webApp,
                                    String name,
                                    String servletClazz,
                                    String[] urlPatterns)
  {
    boolean shouldCommit = false;
    
    if (webApp.findServlet(name) == null)
    {
      webApp.addServlet(name,
                        servletClazz,
                        false);
      shouldCommit = true;
    }
    
    for (int i = 0; i < urlPatterns.length; i++)
    {
      String urlPattern = urlPatterns[i];
      
      if (webApp.findServletMapping(urlPattern) == null)
      {
        webApp.addServletMapping(name, urlPattern);
        shouldCommit = true;
      }
    }
    
    return shouldCommit;
  }

  private static final Logger _LOGGER =
    Logger.getLogger(TrinidadConfigurationTask.class.getName());
  
  /**
   * This text is passed as the description of the CHECK_FILE_MODIFICATION parameter.
   */
  private static final String _FILE_MOD_DESC = 
  "If this parameter is true, there will be an automatic check of the modification " + 
  "date of your JSPs, and saved state will be discarded when JSP's change. It will also " +
  "automatically check if your skinning css files have changed without you having to " +
  "restart the server. This makes development easier, but adds overhead. For this " +
  "reason this parameter should be set to false when your application is deployed.";
}
