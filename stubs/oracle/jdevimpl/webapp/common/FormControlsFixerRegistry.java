// Stand-in for the host IDE's FormControlsFixerRegistry: the form callback of each model class.
package oracle.jdevimpl.webapp.common;

import java.util.HashMap;
import java.util.Map;

public class FormControlsFixerRegistry
{
  public static FormControlsFixerRegistry getFormControlsFixerRegistry()
  {
    return _INSTANCE;
  }

  public synchronized void registerCallback(Class modelClass, AbstractFormControlsCallback callback)
  {
    _callbacks.put(modelClass, callback);
  }

  public synchronized AbstractFormControlsCallback getCallback(Class modelClass)
  {
    return _callbacks.get(modelClass);
  }

  private final Map<Class, AbstractFormControlsCallback> _callbacks =
    new HashMap<Class, AbstractFormControlsCallback>();
  private static final FormControlsFixerRegistry _INSTANCE = new FormControlsFixerRegistry();
}
