// Stand-in for the host IDE's XmlContextSetupHook: runs when an XML context is set up.
package oracle.bali.xml.model;

public interface XmlContextSetupHook
{
  void setup(XmlContext context);
}
