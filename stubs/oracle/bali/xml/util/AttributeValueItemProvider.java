// Stand-in for the host IDE's AttributeValueItemProvider: offers attribute values.
package oracle.bali.xml.util;

public interface AttributeValueItemProvider
{
}
