// Stand-in for the host IDE's XmlUsage: the kinds of editor GUI a context can give.
package oracle.bali.xml.model;

public enum XmlUsage
{
  DATABINDING_PROPERTY_EDITOR
}
