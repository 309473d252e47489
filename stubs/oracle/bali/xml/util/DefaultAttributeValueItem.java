// Stand-in for the host IDE's DefaultAttributeValueItem: an offered attribute value.
package oracle.bali.xml.util;

public class DefaultAttributeValueItem implements AttributeValueItem
{
  public DefaultAttributeValueItem(String value)
  {
    _value = value;
  }

  private final String _value;
}
