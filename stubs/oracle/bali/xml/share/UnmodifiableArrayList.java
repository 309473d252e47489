// Stand-in for the host IDE's UnmodifiableArrayList: a read-only list over an array.
package oracle.bali.xml.share;

import java.util.AbstractList;

public class UnmodifiableArrayList extends AbstractList
{
  public UnmodifiableArrayList(Object[] items)
  {
    _items = items.clone();
  }

  public Object get(int index)
  {
    return _items[index];
  }

  public int size()
  {
    return _items.length;
  }

  private final Object[] _items;
}
