// Stand-in for the host IDE's JspVariable: a variable a page's EL can use, with its type and
// properties.
package oracle.jdeveloper.webapp.metadata.types;

import java.util.Set;

public interface JspVariable
{
  String getName();

  String getType();

  Set getChildren();
}
