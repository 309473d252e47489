package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.config;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.ListCellRenderer;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.schema.SchemaGrammarProvider;
import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.gui.base.binding.BaseDatabindingEditorGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlMetadataEvaluator;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.webapp.design.DTEManager;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.TrDtInternalConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Node type representing a trinidad-config.xml file within a JDeveloper project directory.
 *<p>
 *  Appropriate for use with files that follow the Trinidad config schema.
 */
public class TrinidadConfigNode extends XMLSourceNode
{
  /**
   * The MetadataProvider ID for the Metadata identifying the semantics of Trinidad config XML.
   */
  public static final String CONFIG_METADATA_PROVIDER_ID = "TrinidadConfigNode.METADATA_ID";

  @Override // JDevXMLSourceNode
  public GrammarProvider createGrammarProvider(
    JDevXmlContext context)
  {
    // Every node shares the one schema provider built in the static block, whatever context is
    // passed.
    return _sProvider;
  }


  public MetadataProvider createMetadataProvider(
    JDevXmlContext context,
    boolean      requiresGrammarOnlyMetadata)
  {
    MetadataRegistry mreg = MetadataRegistry.getInstance();
    // The provider is looked up by ID from the shared registry. The context and the grammar-only
    // flag are not used.
    return mreg.getMetadataProvider(CONFIG_METADATA_PROVIDER_ID);
  }


  /**
   * The name of the Trinidad config file.
   */
  private static final String _FILENAME = "WEB-INF/trinidad-config.xml";


  /**
   * Finds and returns the first logical instance of this Node type in the given Project's
   * declared web content set. If no logical instances of this node type exist, will return
   * <code>null</code>.
   *
   * @param project The Project to look for a node in.
   *
   * @return The first instance of the given Node type, or null if none were found.
   */
  public static TrinidadConfigNode findConfigNode(
    Project project)
  {
    Node result = null;

    // Get the document root for this project...
    if (project != null)
    {
      J2eeSettings j2eeSettings = J2eeSettings.getInstance(project);
      URL documentRoot = j2eeSettings.getHtmlRootDirectory();
      // Points at WEB-INF/trinidad-config.xml under the project's HTML root directory.
      URL trinidadConfigXML = URLFactory.newURL(documentRoot, _FILENAME);

      // Try to find the node associated with this URL
      try
      {
        // No node is created for a file that is not on disk.
        if (URLFileSystem.exists(trinidadConfigXML))
        {
          // A lookup failure leaves result null, so the method returns null.
          result = NodeFactory.findOrCreate(TrinidadConfigNode.class, trinidadConfigXML);
        }
      }
      // If Node can't be found, result remains null;

      catch (IllegalAccessException iae)
      {
      }
      catch (InstantiationException ie)
      {
      }

    }

    if (result instanceof TrinidadConfigNode)
    {
      TrinidadConfigNode trinidadNode = (TrinidadConfigNode)result;

      // A node whose file exists but whose buffer is empty is treated as absent. findOrCreate then
      // goes to createInProject, which fills that same node.
      if (!trinidadNode.hasEmptyTextBuffer())
      {
        return trinidadNode;
      }
    }

    return null;
  }


  /**
   * Returns whether an <code>TrinidadConfigNode</code> has been created in the
   * given Project.
   *
   * @param project The Project to look in.
   *
   * @return True if an <code>TrinidadConfigNode</code> currently exists in the
   *         given Project.
   */
  public static boolean exists(Project project)
  {
    TrinidadConfigNode result = findConfigNode(project);

    return (result != null);
  }


  /**
   * Finds, or creates a new instance of an <code>TrinidadConfigNode</code> within the
   * given Project and returns it. If a new TrinidadConfigNode was created, it will also be
   * added to the the Project.
   *
   * @param project The Project in question.
   *
   * @return A an <code>TrinidadConfigNode</code> for the given Project, or null if one
   *         cannot be found or created.
   */
  public static TrinidadConfigNode findOrCreate(
    Project project)
  {
    return findOrCreate(project,
                        null);
  }

    public static TrinidadConfigNode findOrCreate(
            Project project,
            String defaultSkin)
    {
        TrinidadConfigNode result = findConfigNode(project);

        if (result != null) {
            // There is already a config node - update the skin-family element's value, if necessary.
            if (defaultSkin != null) {
                try {
                    XmlModel model = result.getModel(project);
                    // The lookup, the update or insert, and the commit all run inside one
                    // transaction.
                    model.startTransaction("Update default skin");
                    Document document = model.getDocument();

                    Element documentElement = document.getDocumentElement();
                    org.w3c.dom.Node skinFamilyElement = null;
                    if (documentElement != null) {
                        // Matched by namespace and local name, so a skin-family in another
                        // namespace is not found and a new one is appended.
                        skinFamilyElement =
                                DomUtils.getNamedChild(documentElement, TrDtInternalConstants.CONFIG_NS,
                                                       _SKIN_FAMILY);
                        if (skinFamilyElement != null) {
                            // <skin-family> element exists - update its value
                            skinFamilyElement.setTextContent(defaultSkin);
                        } else {
                            // <skin-family> element does not exist - create it & add to document
                            skinFamilyElement =
                                    document.createElementNS(TrDtInternalConstants.CONFIG_NS, _SKIN_FAMILY);
                            skinFamilyElement.setTextContent(defaultSkin);
                            // The new element becomes the last child of the root.
                            documentElement.appendChild(skinFamilyElement);
                        }
                    }
                    // Runs even when there is no document element, in which case nothing changes.
                    model.commitTransaction();
                } catch (XmlCommitException xce) {
                    // The update is undone, and null tells the caller that the skin was not set.
                    result.getModel(project).abortTransaction();
                    return null;
                }
            }
            return result;
        }
        // There is no config node - create one using the default skin-family value we were given.
        return createInProject(project, defaultSkin);
    }


  /**
   * Creates a new instance of an <code>TrinidadConfigNode</code> within the
   * given Project and returns it.
   *
   * @param project The Project in question.
   *
   * @return A an <code>TrinidadConfigNode</code> for the given Project, or null if one
   *         cannot be created.
   */
  public static TrinidadConfigNode createInProject(
    Project project)
  {
      return createInProject(project, null);
  }

  public static TrinidadConfigNode createInProject(
    Project project,
    String  defaultSkin)
  {
    TrinidadConfigNode result = null;

    J2eeSettings j2eeSettings = J2eeSettings.getInstance(project);
    URL documentRoot = j2eeSettings.getHtmlRootDirectory();
    URL trinidadConfigXML = URLFactory.newURL(documentRoot, _FILENAME);

    try
    {
      // Any exception from lookup, initialization, save or adding to the project makes this method
      // return null.
      Node node = NodeFactory.findOrCreate(TrinidadConfigNode.class, trinidadConfigXML);

      if (node instanceof TrinidadConfigNode)
      {
        result = (TrinidadConfigNode) node;
        result._initialize(defaultSkin);
        result.save();
        // The node joins the project's web content set only after the save.
        project.add(result, J2eeSettings.WEB_CONTENT_SET_KEY);
      }
    }
    catch (Exception e)
    {
      result = null;
    }

    return result;
  }


  /**
   * Obtains the value of the skin-family element for the trinidad-config.xml
   * file in the given Project.
   *
   * @param project The Project to look in.
   *
   * @return The value of the skin-family element from the config file, or null
   * if there is no such file/element.
   */
  public static String getSkinFamily(
    Project project)
  {
    String ret = null;

    TrinidadConfigNode configNode = findConfigNode(project);

    if (configNode != null)
    {
      XmlModel model = configNode.getModel(project);
      // The read lock is released in the finally block below, even if reading the DOM throws.
      model.acquireReadLock();

      try
      {
        Document doc = model.getDocument();
        Element de = doc.getDocumentElement();

        if (de != null)
        {
          org.w3c.dom.Node skinFamily = DomUtils.getNamedChild(de,
                                                               TrDtInternalConstants.CONFIG_NS,
                                                               _SKIN_FAMILY);
          if (skinFamily != null)
          {
            ret = skinFamily.getTextContent();
          }
        }
      }

      finally
      {
        model.releaseReadLock();
      }
    }
    return ret;
  }


  private static class SkinFamilyProvider implements AttributeValueItemProvider
  {
    private SkinFamilyProvider()
    {
      List list = new ArrayList(2);

      list.add(new DefaultAttributeValueItem(_ORACLE_SKIN));
      list.add(new DefaultAttributeValueItem(_MINIMAL_SKIN));

      // The list is unmodifiable, so callers cannot alter it; its two values are fixed at
      // construction.
      _values = Collections.unmodifiableList(list);
    }

    public List getAttributeValueItems()
    {
      return _values;
    }


    public boolean hasCustomRenderer()
    {
      return false;
    }


    public ListCellRenderer getCustomListCellRenderer(
      AttributeValueItem item)
    {
      return null;
    }

    private List _values;
  }




  protected XmlModel createXmlModel(
    JDevXmlContext context,
    MetadataProvider metaProvider)
  {
    // Each node gets its own TrinidadConfigModel, which tracks that file's skin between change
    // events.
    return new TrinidadConfigModel(metaProvider);
  }

  public boolean supportsXmlContextAction(
    Action action)
  {
    // A null or unrelated command is supported. Only the two commands below are refused.
    Object cmd = action.getValue(Action.ACTION_COMMAND_KEY);

    // Converting or surrounding nodes is not offered for this file
    return  !"convertNode".equals(cmd) &&
            !"surroundNode".equals(cmd);
  }

  /**
   * This method initializes the document buffer with starter content.
   */
  private void _initialize(
    String defaultSkin)
  {
    // Existing content is never overwritten. createInProject still saves the node and adds it to
    // the project.
    if (!hasEmptyTextBuffer())
      return;

    StringBuffer output = new StringBuffer(1024);

    String encoding = IdeUtil.getIdeIanaEncoding();

    output.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
    output.append("<trinidad-config xmlns=\"http://myfaces.apache.org/trinidad/config\">\n\n");

    output.append("  <skin-family>");
    // With no skin given, the starter file uses "minimal".
    output.append(defaultSkin != null ? defaultSkin : _MINIMAL_SKIN);
    output.append("</skin-family>\n\n");

    output.append("</trinidad-config>");

    TextBuffer textBuffer = null;
    try
    {
      textBuffer = acquireTextBuffer();

      String outputString = output.toString();
      char[] outputChars = outputString.toCharArray();
      // The buffer is empty at this point, so the whole document is inserted at offset 0.
      textBuffer.insert(0,
                        outputChars);
    }
    finally
    {
      // Release only happens if the acquire succeeded.
      if (textBuffer != null)
        releaseTextBuffer();
    }
  }

  /**
   * The specific AbstractModel for a TrinidadConfigNode.
   */
  private class TrinidadConfigModel extends XmlModel
  {
    /**
     * Constructs a new Model with a specific MetadataProvider
     */
    public TrinidadConfigModel(
      MetadataProvider metaDataProvider)
    {
      super(metaDataProvider);
    }

    protected XmlMetadataResolver createMetadataResolver(
      MetadataProvider metaProvider)
    {
      MetadataEvaluator metaEvaluator = new XmlMetadataEvaluator(metaProvider,
                                                                 getContext().getGrammarProvider(),
                                                                 getContext().getGrammarResolver(),
                                                                 this);

      // The evaluator and resolver are bound to this model and to the context's grammar provider
      // and resolver.
      return new TrinidadConfigMetadataResolver(metaEvaluator,
                                                this);
    }


    protected void handleModelChangeEvent(
      XmlModelEvent mce)
    {
      // Restarts the web app when the skin family changes, unless the change
      // is only between no value and the "oracle" skin.
      if (mce.isDomTreeChanged())
      {
        // The read lock is held while the skin is compared and while the web app restart is
        // requested.
        acquireReadLock();

        try
        {
          Document doc = getDocument();
          Element  de = doc.getDocumentElement();

          org.w3c.dom.Node skinFamily = null;

          if (de != null)
          {
            skinFamily = DomUtils.getNamedChild(de,
                                                TrDtInternalConstants.CONFIG_NS,
                                                _SKIN_FAMILY);
          }

          String currentSkin =
            (skinFamily == null) ? null : DomUtils.getTextNodeValue(skinFamily);

          String lastSkin = _currentSkin;

          // The reference test is only a quick filter: two equal strings held in different objects
          // still pass it, and the equals test below then keeps restartServer false while
          // _currentSkin is updated.
          if (currentSkin != lastSkin)
          {
            _currentSkin = currentSkin;

            boolean restartServer = false;

            // A missing skin-family and "oracle" count as the same skin. For example, null to
            // "oracle" or "oracle" to null gives no restart, while null to "minimal" does.
            if (lastSkin == null)
            {
              restartServer = !_ORACLE_SKIN.equals(currentSkin);
            }
            else if (currentSkin == null)
            {
              restartServer = !_ORACLE_SKIN.equals(lastSkin);
            }
            else if (!lastSkin.equals(currentSkin))
            {
              restartServer = true;
            }

            if(restartServer)
            {
              DTEManager.getInstance().restartWebApp(((JDevXmlContext)getContext()).getProject());
            }
          }

        }

        finally
        {
          releaseReadLock();
        }
      }
    }

    /**
     * Starts as null, so the first DOM change seen by a new model whose skin is anything but
     * "oracle" counts as a change and restarts the web app.
     */
    private String _currentSkin;

  }


  /**
   * The specific XmlMetadataResolver for the TrinidadConfigNode.
   */
  private class TrinidadConfigMetadataResolver extends XmlMetadataResolver
  {
    /**
     * Constructs a new MetadataResolver with a MetadataEvaluator and the
     * specified model.
     */
    public TrinidadConfigMetadataResolver(
      MetadataEvaluator metadataEvaluator,
      AbstractModel     model)
    {
      super(metadataEvaluator,
            model);
    }

    /**
     * For union types, returns the member type that matches whether the
     * value is databound: the expression type for databound values, another
     * member otherwise.
     */
    @Override // XmlMetadataResolver
    public SimpleType getModifiedSimpleType(
      org.w3c.dom.Node node,
      XmlKey         attributeKey,
      Object         key)
    {
      GrammarComponent component = getGrammarComponent(attributeKey);

      if ((component != null) && (component instanceof ElementDef))
      {
        ElementDef elDef = (ElementDef)component;
        Type       t     = elDef.getType();

        SimpleType toReturn = null;

        // variety 2 is a union type
        if ((t instanceof SimpleType) &&
            (t.getVariety() == 2))
        {
          // Preset to the union itself, so if no member matches, the whole union type is returned,
          // not the superclass result.
          toReturn = (SimpleType)t;
          Collection c = toReturn.getUnionMemberTypes();

          if (c != null)
          {
            // Only asked when the union lists member types.
            boolean lookForExpressionType = _isDatabound(node,
                                                         attributeKey,
                                                         key);

            for (Iterator it = c.iterator(); it.hasNext(); )
            {
              SimpleType st = (SimpleType)it.next();
              boolean    isExpressionType =
                TrDtInternalConstants.CONFIG_EXPRESSION_TYPE.equals(st.getName()) &&
                TrDtInternalConstants.CONFIG_NS.equals(st.getTargetNamespace());

              // Take the first member whose expression-ness matches the databound state
              if (!(isExpressionType ^ lookForExpressionType))
              {
                toReturn = st;
                break;
              }
            }
          }
        }

        // Only null when the element's type is not a union SimpleType.
        if (toReturn == null)
        {
          toReturn = super.getModifiedSimpleType(node,
                                                 attributeKey,
                                                 key);
        }

        return toReturn;
      }

      return super.getModifiedSimpleType(node,
                                         attributeKey,
                                         key);
    }


    /**
     * Modifies the list of createable children for the trinidad-config.xml.
     * Keys in the Trinidad config namespace are replaced by a key derived
     * from the trinidad-config root element.
     */
    @Override // XmlMetadataResolver
    public Collection getCreateableChildrenXmlKeysImpl(
      DomPosition pos,
      XmlKey      parentKey)
    {
      // Only keys with node type 0 in the config namespace are remapped. All other keys pass
      // through unchanged.
      if (parentKey.getNodeType() == 0)
      {
        String parentNamespace = parentKey.getNamespace();

        if (TrDtInternalConstants.CONFIG_NS.equals(parentNamespace))
        {
          /* Create the derived key using the namespace of the root element.
           */
          QualifiedName rootQName = QualifiedName.getQualifiedName(TrDtInternalConstants.CONFIG_NS,
                                                                   TrDtInternalConstants.CONFIG_ROOT);

          // The incoming key is replaced, so the createable children offered are the ones derived
          // for the trinidad-config root.
          parentKey = DerivedXmlKey.createElementKey(getContext().getGrammarResolver(),
                                                     parentKey,
                                                     rootQName);
        }
      }

      return super.getCreateableChildrenXmlKeysImpl(pos,
                                                    parentKey);
    }

    /**
     * Reports no databinding support here, while getSupportsDatabindingImpl can still return true
     * per element.
     */
    protected boolean isDatabindingSupportedImpl()
    {
      return false;
    }

    @Override // AbstractMetadataResolver
    protected boolean getSupportsDatabindingImpl(
      org.w3c.dom.Node node,
      XmlKey         key)
    {
      // A true result from the superclass wins. Otherwise databinding is reported only for
      // elements whose union type includes the config namespace's expressionType.
      boolean ret = super.getSupportsDatabindingImpl(node,
                                                     key);

      if (ret)
      {
        return ret;
      }

      GrammarComponent component = getGrammarComponent(key);

      if ((component != null) && (component instanceof ElementDef))
      {
        ElementDef elDef = (ElementDef)component;
        Type       t     = elDef.getType();

        SimpleType toReturn = null;

        // variety 2 is a union type
        if ((t instanceof SimpleType) &&
            (t.getVariety() == 2))
        {
          toReturn = (SimpleType)t;
          Collection c = toReturn.getUnionMemberTypes();

          if (c != null)
          {
            for (Iterator it = c.iterator(); it.hasNext(); )
            {
              SimpleType st = (SimpleType)it.next();
              boolean    isExpressionType =
                TrDtInternalConstants.CONFIG_EXPRESSION_TYPE.equals(st.getName()) &&
                TrDtInternalConstants.CONFIG_NS.equals(st.getTargetNamespace());

              if (isExpressionType)
              {
                ret = true;
                break;
              }
            }
          }
        }
      }

      return ret;
    }

    private boolean _isDatabound(
      org.w3c.dom.Node node,
      XmlKey         key,
      Object         value)
    {
      // Requires the context to be a GuiXmlContext whose DATABINDING_PROPERTY_EDITOR gui is a
      // BaseDatabindingEditorGui.
      GuiXmlContext c = (GuiXmlContext)getContext();
      BaseDatabindingEditorGui dpe =
        (BaseDatabindingEditorGui)c.getGui(XmlUsage.DATABINDING_PROPERTY_EDITOR);

      return dpe.isDatabound(key,
                             node,
                             value);
    }
  }


  private static final String _JARNAME =
    "../oracle_common/modules/oracle.adf.view_11.1.1/trinidad-api.jar";

  private static final SchemaGrammarProvider _sProvider;

  private static AttributeValueItemProvider _skinProvider;

  private static final String _ORACLE_SKIN = "oracle";

  private static final String _MINIMAL_SKIN = "minimal";

  /**
   * The tag name for the skin-family element.
   */
  private static final String _SKIN_FAMILY = "skin-family";

  /**
   * Runs once when the class loads. The schema is read from the trinidad-api jar, located relative
   * to the Oracle home directory.
   */
  static
  {
    // Load the Trinidad config schema from the trinidad-api jar under the Oracle home
    String home = Ide.getOracleHomeDirectory();

    URL homeURL = URLFactory.newDirURL(home);
    URL jarURL = URLFactory.newURL(homeURL,
                                   _JARNAME);
    URL schemaURL = URLFactory.newJarURL(jarURL,
                                         "trinidad-config.xsd");

    _sProvider = new SchemaGrammarProvider();
    try
    {
      // If the schema fails to load, the error is only printed, and the provider is kept and used
      // without that schema.
      _sProvider.addSchema(schemaURL);
    }
    catch (GrammarException ge)
    {
      ge.printStackTrace();
    }
  }
}
