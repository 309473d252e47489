/*
 * Registers TrinidadActionRenderer, by class name, as the renderer for the Trinidad tag library
 * URI in each design-time document context it configures.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.renderer;

import oracle.jdevimpl.webapp.design.DesignTimeConfigurator;
import oracle.jdevimpl.webapp.design.DesignTimeDocumentContext;

public class TrinidadDesignTimeConfigurator implements DesignTimeConfigurator {

    public void configure(DesignTimeDocumentContext docContext) {             
        docContext.addRenderer(TAGLIB_URI,
                               "oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.renderer.TrinidadActionRenderer");        
    }

    private static final String TAGLIB_URI = "http://myfaces.apache.org/trinidad";
}
