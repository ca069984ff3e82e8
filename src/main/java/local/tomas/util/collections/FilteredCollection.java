/*
 * Shows only the elements of a backing collection that pass an ObjectFilter. The filter runs again
 * on every call rather than being cached, so changes to the backing collection show through at
 * once, and size, isEmpty, contains and toArray each walk it in full. Writes land in the backing
 * collection: add refuses non-matching elements, and the removal methods act only on matching
 * ones.
 */
package local.tomas.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A filtered collection.
 * Only elements of the delegate collection which match the filter
 * are cosidered elements of this collection.
 * All methods delegate to the delegate collection but include only matching elements.
 * All elements added to the collection have to match the filter.
 */
public class FilteredCollection<T> implements Collection<T> {

  private final Collection<T> coll;
  private final ObjectFilter filter;

  public FilteredCollection(Collection<T> coll, ObjectFilter filter) {
    this.coll = coll;
    this.filter = filter;
  }

  public int size() {
    int n = 0;
    for (Iterator<T> iterator = coll.iterator(); iterator.hasNext();) {
      T item = iterator.next();
      if (filter.match(item)) ++n;
    }
    return n;
  }

  public boolean isEmpty() {
    for (Iterator<T> iterator = coll.iterator(); iterator.hasNext();) {
      T item = iterator.next();
      if (filter.match(item)) return false;
    }
    return true;
  }

  public boolean contains(Object o) {
    for (Iterator<T> iterator = coll.iterator(); iterator.hasNext();) {
      T item = iterator.next();
      // Equality is tested first and the filter second, so an equal element that fails the filter
      // does not count as contained.
      if (item.equals(o) && filter.match(item)) return true;
    }
    return false;
  }

  public Iterator<T> iterator() {
    // The filtered iterator rejects remove, so removal through this view must use remove, clear or
    // retainAll.
    return new FilteredIterator<T>(coll.iterator(), filter);
  }

  public Object[] toArray() {
    return toArray(new Object[]{});
  }

  public <E> E[] toArray(E[] a) {
    // Matches are gathered into a list first, so the result follows List.toArray: a large enough
    // array is filled, otherwise a new array of its runtime type is made.
    List<T> list = new ArrayList<T>();
    for (Iterator<T> iterator = coll.iterator(); iterator.hasNext();) {
      T item = iterator.next();
      if (filter.match(item)) list.add(item);
    }
    return list.toArray(a);
  }

  public boolean add(T o) {
    if (!filter.match(o)) return false;
    return coll.add(o);
  }

  public boolean remove(Object o) {
    // The contains check keeps an element hidden by the filter from being removed through this
    // view.
    if (!contains(o)) return false;
    return coll.remove(o);
  }

  public boolean containsAll(Collection<?> c) {
    for (Iterator<?> iterator = c.iterator(); iterator.hasNext();) {
      Object o = iterator.next();
      if (!contains(o)) return false;
    }
    return true;
  }

  public boolean addAll(Collection<? extends T> c) {
    boolean result = false;
    for (Iterator<? extends T> iterator = c.iterator(); iterator.hasNext();) {
      T item = iterator.next();
      // Becomes true once any element passed the filter and changed the backing collection;
      // rejected elements are skipped without error.
      if (add(item)) result = true;
    }
    return result;
  }

  public boolean removeAll(Collection<?> c) {
    boolean result = false;
    for (Iterator<?> iterator = c.iterator(); iterator.hasNext();) {
      Object o = iterator.next();
      if (remove(o)) result = true;
    }
    return result;
  }

  public boolean retainAll(Collection<?> c) {
    boolean result = false;
    for (Iterator<T> iterator = coll.iterator(); iterator.hasNext();) {
      T item = iterator.next();
      // Only matching elements are candidates, so hidden ones stay even when c lacks them.
      if (filter.match(item) && !c.contains(item)) {
        iterator.remove();
        result = true;
      }
    }
    return result;
  }

  public void clear() {
    for (Iterator<T> iterator = coll.iterator(); iterator.hasNext();) {
      T item = iterator.next();
      if (filter.match(item)) iterator.remove();
    }
  }

}
