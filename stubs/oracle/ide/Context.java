// Stand-in for the host IDE's Context: a project plus named properties.
package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Project;

public class Context
{
  public Context(Project project)
  {
    _project = project;
  }

  public Context(Context context)
  {
    _project = context._project;
    _properties.putAll(context._properties);
  }

  public Project getProject()
  {
    return _project;
  }

  public void setProperty(String name, Object value)
  {
    _properties.put(name, value);
  }

  public boolean containsProperty(String name)
  {
    return _properties.containsKey(name);
  }

  private final Project _project;
  private final Map<String, Object> _properties = new HashMap<String, Object>();
}
