// Stand-in for the host IDE's Project: a node for a project file whose folder holds the project,
// keeping its nodes in named content sets.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Project extends Node
{
  public void add(Node node, String setKey)
  {
    getContentSet(setKey).add(node);
  }

  public List<Node> getContentSet(String setKey)
  {
    return _contentSets.computeIfAbsent(setKey, k -> new ArrayList<Node>());
  }

  private final Map<String, List<Node>> _contentSets = new HashMap<String, List<Node>>();
}
