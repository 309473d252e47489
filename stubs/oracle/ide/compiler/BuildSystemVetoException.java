// Stand-in for the host IDE's BuildSystemVetoException: a listener stops a build or clean.
package oracle.ide.compiler;

public class BuildSystemVetoException extends Exception
{
}
