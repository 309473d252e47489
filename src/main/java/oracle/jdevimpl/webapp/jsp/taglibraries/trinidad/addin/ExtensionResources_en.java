package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

/**
 * Resources for strings for the extension. This class contains 
 * English (en) resources.
 */
public class ExtensionResources_en extends ExtensionResources
{
}
