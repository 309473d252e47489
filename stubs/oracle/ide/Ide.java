// Stand-in for the host IDE's Ide: the Oracle home, and the example that loads the extension as the
// host does.
package oracle.ide;

import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.jdeveloper.deploy.DeployAddin;
import oracle.jdeveloper.webapp.metadata.types.JspVariableGatherer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Ide
{
  /**
   * The folder named by the system property oracle.home.
   */
  public static String getOracleHomeDirectory()
  {
    return System.getProperty("oracle.home");
  }

  public static void main(String[] args) throws Exception
  {
    for (Addin addin : loadExtension(System.out))
    {
      if (addin.canShutdown())
        addin.shutdown();
    }
  }

  /**
   * Host side: reads META-INF/extension.xml, prints the extension's name and owner in the default
   * locale, initializes its addins, starts its deploy addins and registers one instance of each
   * JSP variable gatherer for each of its tags.
   */
  public static List<Addin> loadExtension(PrintStream out) throws Exception
  {
    Element extension;
    try (InputStream in = Ide.class.getClassLoader().getResourceAsStream("META-INF/extension.xml"))
    {
      extension = DomUtils.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                          .getDocumentElement();
    }
    ResourceBundle bundle = ResourceBundle.getBundle(extension.getAttribute("bundle"));
    out.println(bundle.getString(extension.getAttribute("name-key")) + " - " +
                bundle.getString(extension.getAttribute("owner-key")));
    List<Addin> addins = new ArrayList<Addin>();
    NodeList names = extension.getElementsByTagName("addin");
    for (int i = 0; i < names.getLength(); i++)
    {
      Addin addin = (Addin)_create(names.item(i).getTextContent());
      addin.initialize();
      addins.add(addin);
      out.println("Started addin " + addin.getClass().getName());
    }
    names = extension.getElementsByTagName("deploy-addin");
    for (int i = 0; i < names.getLength(); i++)
    {
      DeployAddin addin = (DeployAddin)_create(names.item(i).getTextContent());
      addin.startup();
      out.println("Started deploy addin " + addin.getClass().getName());
    }
    names = extension.getElementsByTagName("jsp-variable-gatherer");
    for (int i = 0; i < names.getLength(); i++)
    {
      Element gatherer = (Element)names.item(i);
      for (String tag : gatherer.getAttribute("tags").trim().split("\\s+"))
        JspVariableGatherer.register(gatherer.getAttribute("namespace"), tag,
                                     (JspVariableGatherer)_create(gatherer.getAttribute("class")));
    }
    return addins;
  }

  private static Object _create(String className) throws ReflectiveOperationException
  {
    return Class.forName(className.trim()).getConstructor().newInstance();
  }
}
