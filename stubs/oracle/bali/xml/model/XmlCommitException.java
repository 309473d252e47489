// Stand-in for the host IDE's XmlCommitException: a transaction could not be written.
package oracle.bali.xml.model;

public class XmlCommitException extends Exception
{
  public XmlCommitException(Throwable cause)
  {
    super(cause);
  }
}
