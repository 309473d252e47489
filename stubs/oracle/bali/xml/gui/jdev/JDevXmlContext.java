// Stand-in for the host IDE's JDevXmlContext: the XML context of an IDE node in a project.
package oracle.bali.xml.gui.jdev;

import oracle.bali.xml.gui.GuiXmlContext;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class JDevXmlContext extends GuiXmlContext
{
  public JDevXmlContext(Node node, Project project)
  {
    _node = node;
    _project = project;
  }

  public Node getIdeDocument()
  {
    return _node;
  }

  public Project getProject()
  {
    return _project;
  }

  private final Node _node;
  private final Project _project;
}
