/*
 * Represents the project's skins file under the HTML root, checked against the skins schema read
 * from the Trinidad impl jar and backed by a TrinidadSkinsXmlModel. Static methods find the file,
 * treating an empty one as absent, or create it with a boilerplate skins root and save it.
 * Instance methods scan the root's element children. The id and style-sheet lookups and the family
 * list run under the model's read lock, while createNewSkinEntry appends a skin inside a model
 * transaction and then saves. The model is fetched per project through getModel, so every instance
 * method needs the owning project.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.skins;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.schema.SchemaGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.TrDtInternalConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents a trinidad-skins.xml document within the IDE.
 */
public class TrinidadSkinsNode extends XMLSourceNode
{
  /** Location of the skins file relative to the HTML root. */
  public static final String _FILENAME = "WEB-INF/trinidad-skins.xml";
  /**
   * Local names of the skin element and its children; each one is used in the skins namespace.
   */
  private static final String _SKIN = "skin";
  private static final String _ID = "id";
  private static final String _FAMILY = "family";
  private static final String _EXTENDS = "extends";
  private static final String _RENDERKITID = "render-kit-id";
  private static final String _STYLESHEETNAME = "style-sheet-name";

  /**
   * Jar path relative to the home directory, and the schema path inside that jar.
   */
  private static final String _TRIMPLJAR =
    "../oracle_common/modules/oracle.adf.view_11.1.1/trinidad-impl.jar";
  private static final String _TRSKINSXSD =
    "org/apache/myfaces/trinidadinternal/ui/laf/xml/schemas/skin/trinidad-skins.xsd";
  
  /** Public no-args constructor. */
  public TrinidadSkinsNode()
  {
    super();
  }

  /**
   * Adds the trinidad-skins schema from the trinidad-impl jar to the
   * grammar provider.
   */
  @Override
  public GrammarProvider createGrammarProvider(JDevXmlContext context)
  {
    // The schema provider wraps the inherited provider, so grammars from super stay available
    // alongside the skins schema.
    GrammarProvider superGP = super.createGrammarProvider(context);
    SchemaGrammarProvider sgp = new SchemaGrammarProvider(superGP);
    try
    {
      String home = Ide.getOracleHomeDirectory();
      URL dirURL = URLFactory.newDirURL(home);
      URL trjarURL = URLFactory.newURL(dirURL, _TRIMPLJAR);
      URL xsdURL = URLFactory.newJarURL(trjarURL, _TRSKINSXSD);
      // If the schema fails to load, a warning is logged and the wrapping provider is still
      // returned, just without that schema.
      sgp.addSchema(xsdURL);
    }
    catch (GrammarException e)
    {
       _LOGGER.log(Level.WARNING, "Exception loading trinidad-skins schema", e);
    }
    return sgp;
  }
  
  /**
   * Creates the skins-specific XML model.
   */
  @Override
  protected XmlModel createXmlModel(JDevXmlContext context,
                                    MetadataProvider metaDataProvider)
  {
    return new TrinidadSkinsXmlModel(metaDataProvider);
  }
  
  public boolean isSkinIdExist(Project project, String value)
  {
    // A null value matches nothing. Otherwise each element child of the root is checked for an id
    // child whose text equals value exactly, with no trimming, so " blue" does not match "blue".
    if( value == null )
    {
      return false;
    }
    XmlModel m = getModel(project);
    // The read lock is released in finally, including on the early true return.
    m.acquireReadLock();
    try
    {
      Element skins = m.getDocument().getDocumentElement();
      for( Node n0 = skins.getFirstChild(); n0 != null; n0 = n0.getNextSibling() ) 
      {
        if (n0.getNodeType() == Node.ELEMENT_NODE)
        {
          Node n1 = DomUtils.getNamedChild(n0, TrDtInternalConstants.SKINS_NS, _ID);
          if( n1 != null && value.equals(n1.getTextContent()))
          {
            return true;
          }
        }
      }
      return false;
    }
    finally
    {
      m.releaseReadLock();
    }
  }

  
  public boolean isSkinFileExist(Project project, String value)
  {
    if( value == null )
    {
      return false;
    }
    
    XmlModel m = getModel(project);
    m.acquireReadLock();
    try
    {
      Element skins = m.getDocument().getDocumentElement();
      for( Node n0 = skins.getFirstChild(); n0 != null; n0 = n0.getNextSibling() ) 
      {
        if( n0.getNodeType() == Node.ELEMENT_NODE )
        {
          Node n1 = DomUtils.getNamedChild(n0, TrDtInternalConstants.SKINS_NS, _STYLESHEETNAME);
          if( n1 != null && value.equals(n1.getTextContent()))
          {
            return true;
          }
        }
      }
      return false;
    }
    finally
    {
      m.releaseReadLock();
    }
  }
  
  public List<String> getSkinFamilyList(Project project)
  {
    // Unlike the two lookups, family text is trimmed. Skins with no family child are skipped, and
    // duplicates are kept in document order, so two skins of family blue give [blue, blue].
    List<String> familyList = new ArrayList<String>();
    XmlModel m = getModel(project);
    m.acquireReadLock();
    try
    {
      Element skins = m.getDocument().getDocumentElement();
      for( Node n0 = skins.getFirstChild(); n0 != null; n0 = n0.getNextSibling() ) 
      {
        if( n0.getNodeType() == Node.ELEMENT_NODE )
        {
          Node n1 = DomUtils.getNamedChild(n0, TrDtInternalConstants.SKINS_NS, _FAMILY);
          if( n1 != null )
          {
            String strValue = n1.getTextContent().trim();
            familyList.add(strValue);
          }
        }
      }
    }
    finally
    {
      m.releaseReadLock();
    }
    return familyList;
  }
  
  public boolean createNewSkinEntry(Project project, String id, String family, 
                                    String extend, String renderKitID, 
                                    String cssReference)
  {
    try
    {
      XmlModel m = getModel(project);
      // The edit runs in a model transaction; a failed commit or a failed save returns false
      // instead of throwing.
      m.startTransaction("Update skin entry");
      //Appended into the skins document.
      Document d = m.getDocument();
      Element skins = d.getDocumentElement();
      // With no root element nothing is appended, yet the transaction is still committed, the file
      // saved and true returned.
      if( skins != null )
      {
        // All five children are created in the skins namespace and appended in the order id,
        // family, extends, render-kit-id, style-sheet-name. The new skin goes after the root's
        // existing children.
        Node skinNode = 
          d.createElementNS(TrDtInternalConstants.SKINS_NS, _SKIN);
        // create each child of the skin and append it
        Node tmprefEle = d.createElementNS(TrDtInternalConstants.SKINS_NS, _ID);
        tmprefEle.setTextContent(id);
        skinNode.appendChild(tmprefEle);
        
        tmprefEle = d.createElementNS(TrDtInternalConstants.SKINS_NS, _FAMILY);
        tmprefEle.setTextContent(family);
        skinNode.appendChild(tmprefEle);
        
        tmprefEle = d.createElementNS(TrDtInternalConstants.SKINS_NS, _EXTENDS);
        tmprefEle.setTextContent(extend);
        skinNode.appendChild(tmprefEle);
        
        tmprefEle = d.createElementNS(TrDtInternalConstants.SKINS_NS, _RENDERKITID);
        tmprefEle.setTextContent(renderKitID);
        skinNode.appendChild(tmprefEle);
        
        tmprefEle = d.createElementNS(TrDtInternalConstants.SKINS_NS, _STYLESHEETNAME);
        tmprefEle.setTextContent(cssReference);
        skinNode.appendChild(tmprefEle);
        
        skins.appendChild(skinNode);
      }
      m.commitTransaction();
      save();
      return true;
    }
    catch (XmlCommitException e)
    {
      return false;
    }
    catch (IOException e)
    {
      return false;
    }
  }
  
  /**
   * Gets a trinidad-skins.xml node, if it exists within a project.
   * @param project
   * @return node
   */
  public static TrinidadSkinsNode findSkinsNode(Project project)
  {
    if (project != null)
    {
      // The file is expected at WEB-INF/trinidad-skins.xml under the project's HTML root. A node
      // is only found or created when that file exists on disk, and reflection failures from
      // NodeFactory leave n null.
      J2eeSettings j2eeSettings =
        J2eeSettings.getInstance(project);
      URL htmlRoot = j2eeSettings.getHtmlRootDirectory();
      URL skins =
        URLFactory.newURL(htmlRoot, TrinidadSkinsNode._FILENAME);

      oracle.ide.model.Node n = null;
      try
      {
        if (URLFileSystem.exists(skins))
          n = NodeFactory.findOrCreate(TrinidadSkinsNode.class,
                                       skins);
      }
      catch (IllegalAccessException iae)
      {
      }
      catch (InstantiationException ie)
      {
      }
      
      // A null project, a missing file or a node of another class all give null.
      if (n instanceof TrinidadSkinsNode)
      {
        TrinidadSkinsNode skinsNode = (TrinidadSkinsNode)n;
        // An empty trinidad-skins file is treated as not existing
        if (!skinsNode.hasEmptyTextBuffer())
        {
          return skinsNode;
        }
      }
    }
    return null;
  }
  
  /**
   * Determines whether the trinidad-skins.xml already exists within a project.
   * @param project  the project
   * @return true if a non-empty trinidad-skins.xml exists
   */
  public static boolean exists(Project project)
  {
    boolean ret = false;
    if (findSkinsNode(project) != null)
    {
      ret = true;
    }
    return ret;
  }

  /**
   * Finds a trinidad-skins.xml node within a project if one already
   * exists, else creates a new one.
   * @param project the project to search (or create) in.
   * @return the found trinidad-skins.xml, created one if it did not exist prior
   * to this call.  Will be null if trinidad-skins.xml<br>
   *         (a) didn't exist orig; and<br>
   *         (b) couldn't be created
   */
  public static TrinidadSkinsNode findOrCreate(Project project)
  {
    // A non-empty existing file is reused; otherwise createInProject runs, which also fills an
    // existing empty node with boilerplate.
    TrinidadSkinsNode skinsNode = findSkinsNode(project);
    if( skinsNode != null )
      return skinsNode;
    return createInProject(project);
  }
  
  /**
   * Creates a trinidad-skins.xml within a project, returning the existing one
   * if one already exists.
   * @param project
   * @return the created or existing trinidad-skins node
   */
  public static TrinidadSkinsNode createInProject(Project project)
  {
    URL htmlRoot = 
      J2eeSettings.getInstance(project).getHtmlRootDirectory();
    URL skinsURL = URLFactory.newURL(htmlRoot, TrinidadSkinsNode._FILENAME);

    try
    {
      // Because _initialize leaves a non-empty buffer untouched, an existing file with content is
      // only saved again. Any exception here gives null.
      oracle.ide.model.Node node = 
        NodeFactory.findOrCreate(TrinidadSkinsNode.class, skinsURL);
      
      if (node instanceof TrinidadSkinsNode)
      {
        TrinidadSkinsNode skinsNode = (TrinidadSkinsNode)node;
        skinsNode._initialize();
        skinsNode.save();
        return skinsNode;
      }

    } 
    catch (Exception ex)
    {
    }
    
    return null;
  }

  /**
   * Initializes the trinidad-skins.xml.
   */
  private void _initialize()
  {
    // Only an empty buffer is filled, so existing content is never overwritten.
    if (!this.hasEmptyTextBuffer())
      return;
    // Create an empty file here though which includes only the boilerplate
    // text and no content.
    StringBuffer output = new StringBuffer(1024);

    // The XML declaration names the IDE's IANA encoding, e.g. UTF-8 gives encoding="UTF-8".
    String encoding = IdeUtil.getIdeIanaEncoding();    
    
    output.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
    output.append("<skins xmlns=\"http://myfaces.apache.org/trinidad/skin\">\n\n");
    output.append("</skins>");

    TextBuffer textBuffer = null;
    try
    {
      // The text is inserted at offset 0 of the acquired buffer, and the buffer is released only
      // if acquiring it succeeded.
      textBuffer =  acquireTextBuffer();
      String outputString = output.toString();
      char outputChars[] = outputString.toCharArray();
      textBuffer.insert(0, outputChars);
    }
    finally
    {
     if (textBuffer != null)
       releaseTextBuffer();
   }


  }

  
  private static final Logger _LOGGER =
    Logger.getLogger(TrinidadSkinsNode.class.getName());

}
