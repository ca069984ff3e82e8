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
   * The next matching element, fetched one step ahead, which may be null; hasCurrent false marks
   * the end.
   */
  private T current;
  private boolean hasCurrent;

  public FilteredIterator(Iterator<T> iterator, ObjectFilter filter) {
    this.iterator = iterator;
    this.filter = filter;
    // Fetching ahead here already advances the delegate and calls the filter.
    this.current = moveToNext();
  }

  private T moveToNext() {
    while (iterator.hasNext()) {
      T item = iterator.next();
      if (hasCurrent = filter.match(item)) return item;
    }
    hasCurrent = false;
    return null;
  }

  public boolean hasNext() {
    return hasCurrent;
  }

  public T next() {
    T item = current;
    if (hasCurrent) current = moveToNext();
    return item;
  }

  public void remove() {
    // The delegate sits past the element last returned, so its remove would hit the wrong element.
    throw new UnsupportedOperationException("remove");
  }
}
