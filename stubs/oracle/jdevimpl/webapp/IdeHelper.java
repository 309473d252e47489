// Stand-in for the host IDE's IdeHelper: the context of a project.
package oracle.jdevimpl.webapp;

import oracle.ide.Context;
import oracle.ide.model.Project;

public class IdeHelper
{
  public static Context getProjectContext(Project project)
  {
    return new Context(project);
  }
}
