package local.tomas.util.collections;

import java.util.Iterator;

/**
 * An iterator which includes only matching elements.
 * The elements of the delegate iterator are "filtered".
 * The set of elements this iteratore covers is <br/>
 * <code>{ x | x element of <i>iterator</i> and filter.match(x) }</code>
 */
public class FilteredIterator<T> implements Iterator<T> {
  private final Iterator<T> iterator;
  private final ObjectFilter filter;
  /**
   * The next matching element, fetched one step ahead; null marks the end.
   */
  private T current;

  public FilteredIterator(Iterator<T> iterator, ObjectFilter filter) {
    this.iterator = iterator;
    this.filter = filter;
    // Fetching ahead here already advances the delegate and calls the filter.
    this.current = moveToNext();
  }

  private T moveToNext() {
    while (iterator.hasNext()) {
      T item = iterator.next();
      if (filter.match(item)) return item;
    }
    return null;
  }

  public boolean hasNext() {
    return current != null;
  }

  public T next() {
    T item = current;
    if (item != null) current = moveToNext();
    return item;
  }

  public void remove() {
    // The delegate sits past the element last returned, so its remove would hit the wrong element.
    throw new UnsupportedOperationException("remove");
  }
}
