/*
 * Static helpers that inspect and rewrite the DOM trees held by the XML models of JSP pages. A
 * page counts as a Faces page when a grammar for the JSF core namespace resolves, first through
 * the project's local JSP libraries and then through the context's grammar resolver, or else when
 * an f:view element is found while the model's read lock is held. Element searches walk with the
 * model's TreeTraversal from the root's first child and compare nodes with matchesQname. The
 * namespace-change helpers build a new element from deep clones of the children, and can also swap
 * it into the parent and remap selected nodes to their clones.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.jsp.taglibraries.trinidad.TrinidadDTConstants;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML utility methods
 *
 */
public class XMLUtils
{
  /**
   * A null model gives false. The cheaper grammar lookup runs first, and the document is scanned
   * for f:view only when no JSF core grammar is found.
   */
  public static boolean isJspFacesNode(AbstractModel model)
  {
    if (model == null)
      return false;

    XmlContext context = model.getContext();
    // 1st see if the grammar has been set-up for JSF
    if (containsGrammarForNamespace(context, TrDtInternalConstants.JSF_CORE_NS))
      return true;

    // otherwise see if we've got a f:view
    return containsFacesView(model);
  }

  public static boolean containsFacesView(AbstractModel model)
  {
    if (model == null)
      return false;

    // The read lock covers the whole traversal and is released in finally, so a failing search
    // still releases it.
    model.acquireReadLock();
    try
    {
      TreeTraversal traversal = model.getTreeTraversal();
      Element root = model.getDocument().getDocumentElement();
      QualifiedName qName = 
        QualifiedName.getQualifiedName(TrDtInternalConstants.JSF_CORE_NS, "view");

      // The search starts at the root's first child, so the root element is not the first node
      // tested.
      return findFirstElement(traversal, root, qName) != null;
    }
    finally
    {
      model.releaseReadLock();
    }
  }

  public static boolean containsGrammarForNamespace(XmlContext context, 
                                                    String namespace)
  {
    // Only a JDevXmlContext carries a project, so only then are the project's JSP libraries
    // consulted; other contexts go straight to the grammar resolver.
    if (context instanceof JDevXmlContext)
    {
      Project project = ((JDevXmlContext)context).getProject();
      if (projectContainsGrammarForNamespace(project, namespace))
        return true;
    }
    
    // now try again without a project
    GrammarResolver grammarResolver = context.getGrammarResolver();
    // This fallback also runs when a project exists but has no library for the namespace.
    if (grammarResolver.getGrammarForNamespace(namespace) != null) 
      return true;

    return false;
  }
    
  public static boolean projectContainsGrammarForNamespace(Project project, String namespace)
  {
    // A null project gives false, so a JDevXmlContext without a project falls through to the
    // grammar resolver in the caller.
    if (project == null)
      return false;

    LocalJspLibraryManager libMngr = LocalJspLibraryManager.getManager(project);
    // The namespace counts as present when the local JSP library manager maps that URI to any
    // library.
    return libMngr.getLibraryFromURI(namespace) != null;
  }

  /**
   * Finds the first text child of root element passed in
   */
  public static String getFirstTextChildValue(TreeTraversal traversal, Element root)
  {
    // A null root gives the same empty string as a root with no text node, so callers cannot tell
    // the two cases apart.
    if (root == null)
      return "";    

    // Nodes are visited in the traversal's order, and the first TEXT_NODE is returned even when it
    // holds only whitespace.
    for (Node node=traversal.getFirstChild(root); node != null; node = traversal.getNextNode(node))
    {
      if (node.getNodeType() == Node.TEXT_NODE)
      {
        return node.getNodeValue();
      }
    }
    
    return "";    
  }
  
  /**
   * Finds the first element below the root element with the specified qname
   */  
  public static Element findFirstElement(TreeTraversal traversal, Element root, QualifiedName qName)
  {
    if (root == null)
      return null;    

    for (Node node=traversal.getFirstChild(root); node != null; node = traversal.getNextNode(node))
    {
      // The ELEMENT_NODE test skips text and other non-element nodes before any name comparison.
      if (node.getNodeType() == Node.ELEMENT_NODE && matchesQname(node, qName))
      {
        return (Element)node;
      }
    }
    
    return null;    
  }

  public static Element findEitherOrFirstElement(TreeTraversal traversal, 
                                                 Element root, 
                                                 QualifiedName either,
                                                 QualifiedName or)
  {
    if (root == null)
      return null;    

    for (Node node=traversal.getFirstChild(root); node != null; node = traversal.getNextNode(node))
    {
      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        // Both names are tested on each element, so the earliest element matching either one is
        // returned; a match on 'either' does not win over an earlier match on 'or'.
        if (matchesQname(node, either))
          return (Element)node;
        else if (matchesQname(node, or))
          return (Element)node;
      }
    }
    
    return null;    
  }

  public static QualifiedName createHTMLNamespacedQualifiedName(String name, 
                                                                AbstractModel model)
  {
    // Uses the HTML namespace found in the model, with the context's default HTML namespace passed
    // in as the fallback.
    String htmlNS = 
      WebDocumentUtil.findHtmlNamespace(model,
                                        WebDocumentUtil.getDefaultHtmlNamespace(model.getContext()));

    return QualifiedName.getQualifiedName(htmlNS, name);
  }

  public static QualifiedName createFacesHtmlQualifedName(String name)
  {
    return QualifiedName.getQualifiedName(TrDtInternalConstants.JSF_HTML_NS, name);
  }

  public static QualifiedName createFacesCoreQualifedName(String name)
  {
    return QualifiedName.getQualifiedName(TrDtInternalConstants.JSF_CORE_NS, name);
  }

  public static QualifiedName createTrinidadQualifedName(String name)
  {
    return QualifiedName.getQualifiedName(TrinidadDTConstants.TRINIDAD_NS, name);
  }

  public static QualifiedName createTrinidadHtmlQualifedName(String name)
  {
    return QualifiedName.getQualifiedName(TrinidadDTConstants.TRINIDAD_HTML_NS, name);
  }



  /**
   * Only child nodes are copied, not the attributes of toChange. Because createElementNS gets just
   * the local name, the new element has no prefix.
   */
  public static Element changeElementNamespaceTrackSelectionChanges(Document document, 
                                                                    Element toChange, 
                                                                    String namespace, 
                                                                    Set selectedNodes)
  {
    // create a new element with this namespace
    Element newElem = document.createElementNS(namespace, DomUtils.getLocalName(toChange));
    
    Set newAddedNodes = new HashSet();
    // copy the contents over
    Node child = toChange.getFirstChild();
    while (child != null)
    {
      Node oldNode = child;
      child = child.getNextSibling();
      
      Node newNode = oldNode.cloneNode(true);
      // Only direct children are compared with the selection. Each match is removed from the set
      // and its clone is recorded. Example: a selection {A}, where A is a child, becomes {clone of
      // A}. Selected deeper descendants still refer to the original nodes.
      for (Iterator selectedNodesItor = selectedNodes.iterator(); selectedNodesItor.hasNext();)
      {
        Node selectedNode = (Node)selectedNodesItor.next();
        if (selectedNode.equals(oldNode))
        {
          selectedNodesItor.remove();
          newAddedNodes.add(newNode);
        }
      }
      
      newElem.appendChild(newNode);
    }
    
    Node parent = toChange.getParentNode();
    // toChange must have a parent, otherwise getParentNode gives null and this call fails.
    parent.replaceChild(newElem, toChange);

    // The clones are added only after the loop, because adding to the set during iteration would
    // break its iterator.
    selectedNodes.addAll(newAddedNodes);

    return newElem;
  }

  /**
   * Copies the children and remaps the selection like the method above, but leaves the new element
   * detached. toChange stays in the tree, and the caller must insert the result.
   */
  public static Element changeElementNamespaceTrackSelectionChangesNoInsert(Document document, 
                                                                            Element toChange, 
                                                                            String namespace,
                                                                            Set selectedNodes)
  {
    // create a new element with this namespace
    Element newElem = document.createElementNS(namespace, DomUtils.getLocalName(toChange));
    
    Set newAddedNodes = new HashSet();
    // copy the contents over
    Node child = toChange.getFirstChild();
    while (child != null)
    {
      Node oldNode = child;
      child = child.getNextSibling();
      
      Node newNode = oldNode.cloneNode(true);
      for (Iterator selectedNodesItor = selectedNodes.iterator(); selectedNodesItor.hasNext();)
      {
        Node selectedNode = (Node)selectedNodesItor.next();
        if (selectedNode.equals(oldNode))
        {
          selectedNodesItor.remove();
          newAddedNodes.add(newNode);
        }
      }
      
      newElem.appendChild(newNode);
    }

    selectedNodes.addAll(newAddedNodes);

    return newElem;
  }


  /**
   * Deep-clones the children of toChange into a new element, which takes the place of toChange in
   * its parent. No selection is tracked, and attributes are not copied.
   */
  public static Element changeElementNamespace(Document document, 
                                               Element toChange, 
                                               String namespace)
  {
    // create a new element with this namespace
    Element newElem = document.createElementNS(namespace, DomUtils.getLocalName(toChange));
    
    // copy the contents over
    Node child = toChange.getFirstChild();
    while (child != null)
    {
      Node oldNode = child;
      child = child.getNextSibling();
      newElem.appendChild(oldNode.cloneNode(true));
    }

    Node parent = toChange.getParentNode();
    parent.replaceChild(newElem, toChange);

    return newElem;
  }

  /**
   * Returns a detached copy, and toChange and its parent are left unchanged.
   */
  public static Element changeElementNamespaceNoInsert(Document document, 
                                                       Element toChange, 
                                                       String namespace)
  {
    // create a new element with this namespace
    Element newElem = document.createElementNS(namespace, DomUtils.getLocalName(toChange));
    
    // copy the contents over
    Node child = toChange.getFirstChild();
    while (child != null)
    {
      Node oldNode = child;
      child = child.getNextSibling();
      newElem.appendChild(oldNode.cloneNode(true));
    }

    return newElem;
  }



  public static boolean matchesQname(Node node, QualifiedName qName)
  {
    String elementNS = node.getNamespaceURI();
    String qnameNS = qName.getNamespace();
    // A null namespace matches only a null namespace. When exactly one side is null, the node
    // fails before the names are compared.
    if (
        (elementNS == null && qnameNS != null) ||
        (elementNS != null && qnameNS == null)
       )
    {
      return false;
    }

    // Only local names are compared, so a prefix difference such as f:view against view does not
    // matter.
    if (!DomUtils.getLocalName(node).equals(qName.getName()))
      return false;

    // if no namespace found
    if (elementNS == null && qnameNS == null)
      return true;
    
    // Both namespaces are non-null here, since the mixed case and the both-null case have already
    // returned.
    if (elementNS.equals(qnameNS))
      return true;

    return false;
  }

  /** walks a nodelist searching and returns all node values for specified attribute
   *if childNode found, recursive call
   *
   *@param nodeList node list to check thru
   *@param attributeName attribute to search for in nodes
   * @return List<String values>   
   **/
  public static List checkNodeListForAttribute(NodeList nodeList, String attributeName)
  {
    List ids = new ArrayList();
    for ( int x = 0; x < nodeList.getLength(); x++ ) 
    {
      Node node = nodeList.item(x);
        
        // getAttributes gives null for non-element nodes such as text, so those nodes are skipped,
        // including any children.
        NamedNodeMap nodeMap = node.getAttributes();
        
        if( nodeMap != null ) 
        {
          Node idNode = nodeMap.getNamedItem(attributeName);
          if( idNode != null ) 
            ids.add(idNode.getNodeValue());   
            
            // This runs whether or not the attribute was found, so every element's subtree is
            // searched. Values come in document order, a parent before its descendants. Example:
            // <a id="1"><b id="2"/></a> gives ["1","2"].
            if (node.hasChildNodes())
            {
              ids.addAll(checkNodeListForAttribute(node.getChildNodes(), attributeName));
            }  
        }    
    }
    
    return ids;
  }




  /**
   * Moves, and does not clone, the children of toReplace into replaceWith. It then copies the
   * attributes and fixes prefixes against parent before replaceWith takes the place of toReplace.
   */
  public static void replaceNode(XmlModel model, Node parent, Element toReplace, Element replaceWith)
  {
      // copy over old attributes & children to new node
      Node tmp;
      for (Node child = toReplace.getFirstChild(); child != null; child = tmp)
      {
        // The next sibling is saved first because appendChild moves child out of toReplace, so
        // afterwards its getNextSibling would no longer point into the old child list.
        tmp = child.getNextSibling();
        replaceWith.appendChild(child);
      }

      NamedNodeMap attrs = toReplace.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        Attr attr = (Attr)attrs.item(i);
        // Attributes are copied by namespace and qualified name, and an existing attribute of the
        // same name on replaceWith is overwritten.
        replaceWith.setAttributeNS(attr.getNamespaceURI(), attr.getName(), 
                                   attr.getNodeValue());
      }

      // Correct the prefix definition for the new node
      model.fixPrefixes(parent, replaceWith);

      // parent must be the actual parent of toReplace, since replaceChild only swaps a direct
      // child.
      parent.replaceChild(replaceWith, toReplace);
  }
}
