// Stand-in for the host IDE's AbstractModel: what the extension asks of any XML model.
package oracle.bali.xml.model;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.TreeTraversal;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public abstract class AbstractModel
{
  public abstract XmlContext getContext();

  public abstract Document getDocument();

  public abstract void acquireReadLock();

  public abstract void releaseReadLock();

  public abstract TreeTraversal getTreeTraversal();

  public abstract Selection getSelection();

  public abstract XmlModel getBaseModel();

  public abstract void insertNode(Node node, DomPosition position, boolean select);

  public abstract void startTransaction(String name);

  public abstract void commitTransaction() throws XmlCommitException;
}
