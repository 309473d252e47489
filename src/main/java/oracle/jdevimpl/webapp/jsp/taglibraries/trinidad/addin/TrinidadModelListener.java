package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.bali.xml.model.task.StandardTransactionTask;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.TrDtInternalConstants;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.XMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Watches one JSP model and, when the Trinidad namespace first shows up in added or changed nodes,
 * rewrites html, head and body into the Trinidad html namespace.
 */
public class TrinidadModelListener
  extends XmlModelAdapter
{
  /**
   * Seeds the flag from the whole document, so a page that already declares Trinidad is not
   * rewritten on its first edit.
   */
  public void listenerAttached(XmlModelEvent modelEvent)
  {
    Document document = modelEvent.getModel().getDocument();
    _hasTrinidadNamespaceBeenDetected = 
        _isTrinidadNamespaceInSubtree(document);
  }
  
  public void modelChanged(XmlModelEvent modelEvent)
  {
    // Get out of here fast if someone is doing an undo or redo
    if(modelEvent.isInUndoOrRedo())
      return;

    /*
     *
     * The Trinidad namespace would be introduced in a jsp page when a tag from
     * the Trinidad taglib was inserted into the JSP document. 
     * 
     */
    Document document = modelEvent.getModel().getDocument();
    AbstractModel abstractModel = modelEvent.getModel();
    
    // While the flag is set, the task never runs. The whole document is rescanned instead, so
    // removing the namespace clears the flag and adding it back later runs the task again.
    if(_hasTrinidadNamespaceBeenDetected)
    {
      // If the namespace has been introduced before we need to reset flag
      // to false in case that Trinidad namespace got deleted.
      _hasTrinidadNamespaceBeenDetected = 
        _isTrinidadNamespaceInSubtree(document);

      return;   
    }
    NodeChangeDetails nodeChangeDetails = modelEvent.getNodeChangeDetails();

    /*
     * Only the added and the changed nodes are checked, so the namespaces
     * of the entire document need not be recalculated on every change.
     * If the node change details are not available nothing is done.
     * If changes are being made within the panelPartialRoot element we don't
     * need to do anything.
     */
    if(    (nodeChangeDetails != null)
        && (!NodeChangeDetails.NO_DETAILS_AVAILABLE.equals(nodeChangeDetails)) )
    {
      Set addedNodes   = nodeChangeDetails.getAddedNodes();
      Set changedNodes = nodeChangeDetails.getChangedNodes();
      
      TreeTraversal treeTraversal = abstractModel.getTreeTraversal();
      
      QualifiedName panelPartialRootQName = 
        QualifiedName.getQualifiedName(TRINIDAD_NS, TrDtInternalConstants.PANEL_PARTIAL_ROOT);
      
      Element panelPartialRootElem = 
        XMLUtils.findFirstElement(abstractModel.getTreeTraversal(), 
                                  document.getDocumentElement(), 
                                  panelPartialRootQName);
      /*
       * If the modifications made in a Trinidad JSP file only occur inside
       * the panelPartialRoot element then we DO NOT need to start
       * recalculating the Trinidad namespaces. 
       */
      if(panelPartialRootElem != null)
      {
        Set panelPartialRootChildren = 
          DomUtils.getNodesInSubtree(treeTraversal, panelPartialRootElem);

        // An event with no added and no changed nodes passes both containsAll checks, so it
        // returns here whenever a panelPartialRoot exists.
        if(    panelPartialRootChildren.containsAll(addedNodes) 
            && panelPartialRootChildren.containsAll(changedNodes))
        {
          return;
        } 
      } 
      
      // Find out if the added or the changed nodes contain the Trinidad NS
      _hasTrinidadNamespaceBeenDetected =
          _isTrinidadNamespaceInNodeSet(addedNodes) ||
          _isTrinidadNamespaceInNodeSet(changedNodes);

      /*
       * The UpdateTrinidadNamespaceTask will take care of replacing the 
       * html, head, and body tags with new tags located in the Trinidad
       * html namespace. The task is run directly.
       */
      if(_hasTrinidadNamespaceBeenDetected)
      {
        (new UpdateTrinidadNamespaceTask()).run(modelEvent.getModel()); 
      } 
    }
  }
  
  /**
   * Stops at the first node whose subtree holds the Trinidad namespace. A null or empty set gives
   * false.
   */
  private boolean _isTrinidadNamespaceInNodeSet(Set nodeSet)
  {
    if(nodeSet == null)
    {
      return false;
    }
    Iterator nodeItor = nodeSet.iterator();
    
    while(nodeItor.hasNext())
    {
      Node n = (Node)nodeItor.next();
      
      if(_isTrinidadNamespaceInSubtree(n))
      {
        return true;
      }
    }
    return false;
  }
  /**
   * Namespace URIs must match TRINIDAD_NS exactly, and null entries are skipped.
   */
  private boolean _isTrinidadNamespaceInSubtree(Node root)
  {
    /*
     * Test to see if the root is null first.
     */
    if(root == null)
    {
      return false;  
    }
    Set namespaceSet = DomUtils.getNamespacesInSubtree(root);
        
    /*
     * Test for null and iterate through the namespaces trying to find
     * if the Trinidad is present anywhere.  
     */
    if(namespaceSet != null)
    {
      Iterator nsItor = namespaceSet.iterator();
      
      while(nsItor.hasNext())
      {
        String ns = (String)nsItor.next();
        
        if(ns != null)
        {
          if(ns.equals(TRINIDAD_NS))
          {
            return true;
          }
        }
      }  
    }
    return false;
  }
/*
 * This static class is used to call the performTask method of
 * StandardTransactionTask in order to update the html, head, and body 
 * elements declared in a JSP page. 
 * 
 *  The run method will invoke the underlying performTask(AbstractModel)
 *  which will result in a task being added to the undo queue.
 */
 static public final class UpdateTrinidadNamespaceTask
   extends StandardTransactionTask
 {
   protected boolean requiresTask(AbstractModel abstractModel)
   {
     TreeTraversal treeTraversal = abstractModel.getTreeTraversal();
     Element root = abstractModel.getDocument().getDocumentElement();

     String htmlNS = 
       WebDocumentUtil.findHtmlNamespace
         (abstractModel,
          WebDocumentUtil.getDefaultHtmlNamespace(abstractModel.getContext()));

     QualifiedName htmlQName = _createHTMLQualifiedName(htmlNS, "html");
     QualifiedName headQName = _createHTMLQualifiedName(htmlNS, "head");
     QualifiedName bodyQName = _createHTMLQualifiedName(htmlNS, "body");
     
     // Only the first html element in the page's html namespace is used. Without it, or without a
     // head or body under it, nothing is done.
     _htmlElement =
       XMLUtils.findFirstElement(treeTraversal, root, htmlQName);
     
     if(_htmlElement == null)
       return false;
     
     _headElement =
       XMLUtils.findFirstElement(treeTraversal, _htmlElement, headQName);
     
     if(_headElement != null)
       _fixHead = true;
     
     _bodyElement =
       XMLUtils.findFirstElement(treeTraversal, _htmlElement, bodyQName);
     
     if(_bodyElement != null) 
       _fixBody = true;
     
     return _fixBody || _fixHead;
   }

   protected void performTask(AbstractModel abstractModel)
     throws XmlCommitException
   {
     Document document = abstractModel.getDocument();
     Node[] selectedNodes = 
       abstractModel.getSelection().getSelectedNodesArray();
     // The selection is copied into a mutable set so updateNode can swap each selected old node
     // for its replacement.
     Set newSelectedNodes = new HashSet(selectedNodes.length);
     
     for(int i=0; i < selectedNodes.length; i++)
     {
       newSelectedNodes.add(selectedNodes[i]);
     }
     Node parent = _htmlElement.getParentNode();
     TreeTraversal treeTraversal = abstractModel.getTreeTraversal();
     QualifiedName viewQName = 
       QualifiedName.getQualifiedName(TrDtInternalConstants.JSF_CORE_NS, "view");
     // When an f:view sits inside html, the rebuilt html is wrapped in a shallow copy of the view.
     // updateNode lifts the view's children into the view's old parent.
     _viewElement = 
       XMLUtils.findFirstElement(treeTraversal, _htmlElement, viewQName);
     
     _fixView = _viewElement != null;
     Element newViewElement = 
       _fixView ? (Element)_viewElement.cloneNode(false) : null; 
     
     Element newHtmlElement = 
       (Element)updateNode
         (abstractModel, treeTraversal, document, null, _htmlElement, 
          newSelectedNodes);
     // The old html must be detached before the new tree is inserted under the same parent.
     // Prefixes are then fixed against that parent.
     parent.removeChild(_htmlElement);
     abstractModel.getBaseModel().fixPrefixes(parent, newHtmlElement);

     // Insert the new html element inside the original parent
     DomPosition insertPosition =
       DomPositionFactory.inside(parent); 
     
     if(_fixView)
     {
       newViewElement.appendChild(newHtmlElement);
       abstractModel.insertNode(newViewElement, insertPosition, false);    
     }
     else
     {
       abstractModel.insertNode(newHtmlElement, insertPosition, false);
     }
     // select the new nodes
     Selection selection = abstractModel.getSelection();
     selection.clear();
     selection.set(newSelectedNodes);
     if (!newSelectedNodes.isEmpty())
     {
       // HashSet order is unspecified, so the node that gets the cursor is any one of the selected
       // nodes.
       Node firstNode = (Node) newSelectedNodes.iterator().next();
       if (firstNode != null)
       {
         selection.setCursorLocation(DomPositionFactory.inside(firstNode));
       }
     }
   }
   
                                           
   /**
    * Builds a copy of oldNode's subtree. The html, head and body elements are created fresh in
    * TRINIDAD_HTML_NS and only their children are copied. Other nodes are shallow-cloned and then
    * filled by recursion.
    */
   protected Node updateNode
     (AbstractModel abstractModel, TreeTraversal treeTraversal, Document document,
      Node newParent, Node oldNode, Set selectedNodes)
   {
     Node newNode = null;
     
       if(oldNode.equals(_htmlElement))
       {
         newNode = document.createElementNS(TRINIDAD_HTML_NS, "html");
       }
       else if(_fixBody && oldNode.equals(_bodyElement))
       {
         newNode = document.createElementNS(TRINIDAD_HTML_NS, "body");
       }
       else if(_fixHead && oldNode.equals(_headElement))
       {
         newNode = document.createElementNS(TRINIDAD_HTML_NS, "head");
         String htmlNS = 
           WebDocumentUtil.findHtmlNamespace
             (abstractModel,
              WebDocumentUtil.getDefaultHtmlNamespace(abstractModel.getContext()));

         QualifiedName titleQName = _createHTMLQualifiedName(htmlNS, "title");
         // The title text becomes the new head's title attribute. The title element is removed
         // from the old head before its children are copied below, so it is not copied as well.
         Element titleElem = 
           XMLUtils.findFirstElement(treeTraversal, _headElement,titleQName);
         if(titleElem != null)
         {
           String titleValue =
             XMLUtils.getFirstTextChildValue(treeTraversal, titleElem);
           ( (Element)newNode).setAttributeNS(null, "title", titleValue);
           _headElement.removeChild(titleElem);
         }
       }
       else
       {
         // For the view element, its children are appended straight to newParent and null is
         // returned, so the view itself is never copied here.
         if(_fixView && oldNode.equals(_viewElement))
         {
           Node updatedChild = null;
        
           Node child = oldNode.getFirstChild();
           while(child != null)
           {
             updatedChild = 
               updateNode
                 (abstractModel, treeTraversal, document, null, child, selectedNodes);
             if(updatedChild != null)
             {
               newParent.appendChild(updatedChild);
             }
             child = child.getNextSibling();
           }
           return null;
         }
         else
         {
           newNode = oldNode.cloneNode(false);
         }
       } 
       Node updatedChild = null;
       Node child = oldNode.getFirstChild();  
       while(child != null)
       {
         updatedChild = 
           updateNode
             (abstractModel, treeTraversal, document, newNode, child, selectedNodes);
         if(updatedChild != null)
         {
           newNode.appendChild(updatedChild);
         }
         child = child.getNextSibling();
       }        
     
     // Keeps the selection pointing at the copy that replaces a selected node.
     if(selectedNodes.contains(oldNode))
     {
       selectedNodes.remove(oldNode);
       selectedNodes.add(newNode);
     }

     return newNode;
   }
   /**
    * This name labels the change on the undo queue.
    */
   protected String computeTransactionName(AbstractModel abstractModel)
   {
     return "Updating html, head, and body, to be under the Trinidad namespace";
   }
   private QualifiedName _createHTMLQualifiedName(String htmlNamespace,
                                                  String tagName)
   {
     return QualifiedName.getQualifiedName(htmlNamespace, tagName);
   }
   /**
    * These fields are set in requiresTask and read by performTask and updateNode, so they only
    * hold for the run that set them.
    */
   private boolean _fixView=false;
   private boolean _fixHead=false;
   private boolean _fixBody=false;
   private Element _htmlElement;
   private Element _headElement;
   private Element _bodyElement;
   private Element _viewElement;
 }
 /**
  * Tells whether there is a namespace associated with the Trinidad namespace
  * in the JSP document. This boolean is used to know whether work needs to be
  * done to scan through the Trinidad namespaces and to fix the html, head, and
  * body elements declared inside.
  */
  private boolean _hasTrinidadNamespaceBeenDetected = false;
  private static final String TRINIDAD_NS =     
    "http://myfaces.apache.org/trinidad";
  
  /*
   * The namespace of the html, head, and body tags that are part of the
   * Trinidad JSF Component Library: 
   */
  private static final String TRINIDAD_HTML_NS = 
    "http://myfaces.apache.org/trinidad/html";
}
