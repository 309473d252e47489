// Stand-in for the host IDE's DesignTimeConfigurator: configures each new design-time document.
package oracle.jdevimpl.webapp.design;

public interface DesignTimeConfigurator
{
  void configure(DesignTimeDocumentContext docContext);
}
