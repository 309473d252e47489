// Stand-in for the host IDE's StandardTransactionTask: a named transaction around a model change.
package oracle.bali.xml.model.task;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;

public abstract class StandardTransactionTask
{
  public void run(AbstractModel model)
  {
    if (!requiresTask(model))
      return;
    model.startTransaction(computeTransactionName(model));
    try
    {
      performTask(model);
      model.commitTransaction();
    }
    catch (XmlCommitException e)
    {
      throw new IllegalStateException(e);
    }
  }

  protected abstract boolean requiresTask(AbstractModel model);

  protected abstract void performTask(AbstractModel model) throws XmlCommitException;

  protected abstract String computeTransactionName(AbstractModel model);
}
