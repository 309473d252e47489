// Stand-in for the host IDE's ConfigurationContext: the project being configured.
package oracle.bali.xml.addin.config;

import oracle.ide.model.Project;

public class ConfigurationContext
{
  public ConfigurationContext(Project project)
  {
    _project = project;
  }

  public Project getProject()
  {
    return _project;
  }

  private final Project _project;
}
