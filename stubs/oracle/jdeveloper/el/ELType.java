// Stand-in for the host IDE's ELType: the kinds of expression language.
package oracle.jdeveloper.el;

public enum ELType
{
  JSF
}
