// Stand-in for the host IDE's NamespaceTaskManager: the configuration tasks of each tag namespace,
// run when a page first uses a tag of it.
package oracle.bali.xml.addin.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NamespaceTaskManager
{
  public static synchronized void registerConfigurationTaskForNamespace(String namespace,
                                                                        ConfigurationTask task)
  {
    _TASKS.computeIfAbsent(namespace, k -> new ArrayList<ConfigurationTask>()).add(task);
  }

  /**
   * Host side: a page of the context's project first used a tag of the namespace.
   */
  public static void configureProject(String namespace, ConfigurationContext context)
    throws Exception
  {
    List<ConfigurationTask> tasks;
    synchronized (NamespaceTaskManager.class)
    {
      tasks = new ArrayList<ConfigurationTask>(_TASKS.getOrDefault(namespace, List.of()));
    }
    for (ConfigurationTask task : tasks)
      task.configureProject(context);
  }

  private static final Map<String, List<ConfigurationTask>> _TASKS =
    new HashMap<String, List<ConfigurationTask>>();
}
