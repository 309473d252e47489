// Stand-in for the host IDE's IdeUtil: the IDE's encoding, UTF-8, in which the stand-in reads and
// writes every file.
package oracle.ide.util;

import java.nio.charset.StandardCharsets;

public class IdeUtil
{
  public static String getIdeIanaEncoding()
  {
    return StandardCharsets.UTF_8.name();
  }
}
