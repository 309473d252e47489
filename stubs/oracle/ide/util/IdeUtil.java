// Stand-in for the host IDE's IdeUtil: the IDE's encoding is the JVM's default charset.
package oracle.ide.util;

import java.nio.charset.Charset;

public class IdeUtil
{
  public static String getIdeIanaEncoding()
  {
    return Charset.defaultCharset().name();
  }
}
