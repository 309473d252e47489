// Stand-in for the host IDE's GrammarComponent: a part of a grammar.
package oracle.bali.xml.grammar;

public interface GrammarComponent
{
}
