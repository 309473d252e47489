// Stand-in for the host IDE's ModelUtil: small string checks.
package oracle.javatools.util;

public class ModelUtil
{
  public static boolean hasLength(String s)
  {
    return s != null && s.length() > 0;
  }
}
