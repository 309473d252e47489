// Stand-in for the host IDE's GrammarException: a grammar could not be loaded.
package oracle.bali.xml.grammar;

public class GrammarException extends Exception
{
  public GrammarException(String message)
  {
    super(message);
  }
}
