// Stand-in for the host IDE's ConfigurationTask: configures a project for a tag namespace.
package oracle.bali.xml.addin.config;

public abstract class ConfigurationTask
{
  public void configureProject(ConfigurationContext context) throws Exception
  {
    configureProjectImpl(context);
  }

  protected abstract void configureProjectImpl(ConfigurationContext context) throws Exception;
}
