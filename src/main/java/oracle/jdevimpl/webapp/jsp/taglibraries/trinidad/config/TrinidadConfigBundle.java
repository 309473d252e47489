package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.config;

import java.util.ListResourceBundle;

/**
 * Resource bundle for all resources for use in TrinidadConfig package.
 * No resource of the package is read yet, so it holds no keys.
 */
public class TrinidadConfigBundle extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return new Object[0][];
  }
}
