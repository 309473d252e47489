package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.config;

/**
 * Resource bundle for all resources for use in TrinidadConfig package.
 */
public class TrinidadConfigBundle_en extends TrinidadConfigBundle
{
}
