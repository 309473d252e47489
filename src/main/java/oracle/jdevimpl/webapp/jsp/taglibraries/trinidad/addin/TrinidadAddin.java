/*
 * Sets up the Trinidad design-time support in the IDE through initialize, which registers
 * configuration tasks for the core and HTML namespaces, an XML model setup hook, and design-time
 * engine hooks for the filter, resource servlet and configurator. It also teaches the IDE to
 * recognize and edit the configuration and skins files, and loads a bundled metadata file into a
 * metadata provider for the configuration file. Last, it adds a build listener and a form-controls
 * callback for JSP models. shutdown removes the two held JSP libraries when they are set, and
 * canShutdown lets the IDE call it on close.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.bali.xml.addin.config.NamespaceTaskManager;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFactory;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFile;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Addin;
import oracle.ide.xml.XMLRecognizer;
import oracle.jdeveloper.compiler.JCompiler;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.webapp.jsp.taglibraries.trinidad.TrinidadDTConstants;
import oracle.jdevimpl.webapp.common.FormControlsFixerRegistry;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;
import oracle.jdevimpl.webapp.jsp.JspXmlModel;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.TrDtInternalConstants;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.config.TrinidadConfigNode;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.renderer.TrinidadDesignTimeConfigurator;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.skins.TrinidadSkinsNode;

/**
 * Provides the entry point for the Trinidad extension.
 */
public class TrinidadAddin
  implements Addin
{

  //-------------------------------------------------------------------------
  //  Implementation of Addin methods
  //-------------------------------------------------------------------------
  
  /**
   * Initialize the extension.
   */
  public void initialize()
  {
    // Each namespace gets its own TrinidadConfigurationTask instance, so the core and HTML
    // namespaces configure a project the same way.
    NamespaceTaskManager.registerConfigurationTaskForNamespace(
      TrinidadDTConstants.TRINIDAD_NS,
      new TrinidadConfigurationTask());

    NamespaceTaskManager.registerConfigurationTaskForNamespace(
      TrinidadDTConstants.TRINIDAD_HTML_NS,
      new TrinidadConfigurationTask());

    //
    // Install:
    // - a hook into the XML model setup
    // - the design-time engine support
    //
    
    XmlContext.registerSetupHook(new TrinidadXmlContextListener());
    
    // The filter and the resource servlet are handed to the engine by class name only, taken from
    // TrDtInternalConstants.
    DesignTimeEngine dtEngine = DesignTimeEngine.getInstance();
    
    // run the Trinidad filter and resource servlet within the design-time context
    dtEngine.executeFilterByClassName(
      TrDtInternalConstants.TRINIDAD_FILTER_CLASS);
    dtEngine.executeServletByClassName(
      TrDtInternalConstants.TRINIDAD_RESOURCE_SERVLET_CLASS);
    
    // add a configurator
    dtEngine.registerConfigurator(TrinidadDesignTimeConfigurator.class);
    
    //
    // Add support for
    // - the configuration file
    // - the skins file
    //
    URL url;

    // A document whose root element is CONFIG_ROOT in CONFIG_NS is recognized as a
    // TrinidadConfigNode, which the following XMLEditorAddin call then opens in the XML editor.
    XMLRecognizer.mapNamespaceElemToClass(
      TrDtInternalConstants.CONFIG_NS, TrDtInternalConstants.CONFIG_ROOT,
      TrinidadConfigNode.class);
    
    XMLEditorAddin.register(TrinidadConfigNode.class, "xml", 
                            null, false,
                            null, false);

    // The resource is resolved relative to TrinidadConfigNode's package, so the metadata file must
    // sit beside that class.
    url = TrinidadConfigNode.class.getResource(
      "trinidad-config_metadata.xml");
    
    try
    {                     
      // trinidad-config tag support
      StandaloneMetadataFile file = 
        OracleStandaloneMetadataFactory.createStandaloneMetadataFile(url);

      // A new registry holding just this one file is wrapped in a provider layered over the base
      // metadata provider, then registered under CONFIG_METADATA_PROVIDER_ID.
      StandaloneMetadataFileRegistry registry = 
        new StandaloneMetadataFileRegistry();
      
      registry.addStandaloneMetadataFile(file);

      StandaloneMetadataProvider provider =
        new StandaloneMetadataProvider(
          MetadataRegistry.getInstance().getBaseMetadataProvider(),
          registry);
      
      MetadataRegistry.getInstance()
                      .registerMetadataProvider(
                        TrinidadConfigNode.CONFIG_METADATA_PROVIDER_ID,
                        provider);
    }
    catch (StandaloneMetadataFileException smfe)
    {
      // A metadata load failure is only logged; initialization carries on, so skins support, the
      // build listener and the form callback are still registered.
      _LOGGER.log(Level.SEVERE, smfe.getMessage(), smfe);
    }

    // Skins files get the same recognizer and editor registration as the configuration file, but
    // no metadata provider.
    XMLRecognizer.mapNamespaceElemToClass(
      TrDtInternalConstants.SKINS_NS, TrDtInternalConstants.SKINS_ROOT,
      TrinidadSkinsNode.class);
    
    XMLEditorAddin.register(TrinidadSkinsNode.class, "xml", 
                            null, false,
                            null, false);
    
    //
    // Register our build system listener
    //

    JCompiler compiler = JCompiler.getInstance();
    // After a clean, this listener deletes Trinidad's temp directory under the project's web root.
    compiler.addBuildSystemListener(new TrinidadBuildSystemListener());

    //
    // Register our callback so we can fix up form names
    //

    FormControlsFixerRegistry.getFormControlsFixerRegistry()
                             .registerCallback(JspXmlModel.class,
                                               new TrinidadFormControlCallback());
  }
  
  /**
   * Release resources grabbed by initialize().
   */
  public void shutdown()
  { 
    JspLibraryManager jspLibraryManager = JspLibraryManager.getInstance();
    
    // Each library is removed only when set, and its field is then cleared, so a second shutdown
    // call does nothing.
    if (_trinidadLibrary != null)
    {
      jspLibraryManager.removeLibrary(_trinidadLibrary);
      _trinidadLibrary = null;
    }
    
    if (_trinidadHtmlFacesLibrary != null)
    {
      jspLibraryManager.removeLibrary(_trinidadHtmlFacesLibrary);
      _trinidadHtmlFacesLibrary = null;
    }
  }
  
  /**
   * @return false if the shutdown method should not be called when the application
   * is about to close.
   */
  public boolean canShutdown()
  {   
    // Returning true lets the IDE call shutdown when the application closes.
    return true;
  }
  
  /**
   * Defines the location of the directory that provides support for
   * Trinidad Tag libraries.
   */
  public static final String LIB_DIR = "modules/oracle.adf.view_11.1.1/";
  
  //-------------------------------------------------------------------------
  //  Instance variables
  //-------------------------------------------------------------------------
  private JspLibrary _trinidadLibrary;
  private JspLibrary _trinidadHtmlFacesLibrary;
  
  /**
   * Logger named after this class, used for the metadata load failure.
   */
  private static final Logger _LOGGER = 
    Logger.getLogger(TrinidadAddin.class.getName());

}
