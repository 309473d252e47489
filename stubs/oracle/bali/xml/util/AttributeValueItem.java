// Stand-in for the host IDE's AttributeValueItem: a value offered for an attribute.
package oracle.bali.xml.util;

public interface AttributeValueItem
{
}
