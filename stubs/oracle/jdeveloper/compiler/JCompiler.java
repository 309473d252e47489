// Stand-in for the host IDE's JCompiler: keeps the build system listeners and runs a clean.
package oracle.jdeveloper.compiler;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.compiler.BuildSystemListener;
import oracle.ide.compiler.BuildSystemVetoException;

public class JCompiler
{
  public static JCompiler getInstance()
  {
    return _INSTANCE;
  }

  public synchronized void addBuildSystemListener(BuildSystemListener listener)
  {
    _listeners.add(listener);
  }

  /**
   * Host side: what the IDE does when the user cleans.
   */
  public void clean(Context context) throws BuildSystemVetoException
  {
    for (BuildSystemListener listener : _listeners)
      listener.cleanWillStart(context);
    for (BuildSystemListener listener : _listeners)
      listener.cleanFinished(context);
  }

  private final List<BuildSystemListener> _listeners = new ArrayList<BuildSystemListener>();
  private static final JCompiler _INSTANCE = new JCompiler();
}
