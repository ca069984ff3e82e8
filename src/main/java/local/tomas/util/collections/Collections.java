package local.tomas.util.collections;

import java.util.Collection;
import java.util.Iterator;

/**
 * Filtering and mapping of collections.
 */
public final class Collections {
  private Collections() {}

  /**
   * Filters a collection.
   * @param filter the filter to be applied
   * @param source the source collection to be filtered
   * @param target the target (where to put the results)
   * @return <code>target</code>
   */
  public static <T, C extends java.util.Collection<T>> C filter(ObjectFilter filter,
                                    java.util.Collection<T> source,
                                    C target) {
    // Matching elements are appended in source iteration order; target is not cleared first, so
    // its existing elements stay.
    for (Iterator<T> iterator = source.iterator(); iterator.hasNext();) {
      T elem = iterator.next();
      if (filter.match(elem)) target.add(elem);
    }
    return target;
  }

  /**
   * Maps a collection.
   * @<F> the type of elements in the source collection.
   * @<T> the type of elements in the target collection.
   * @param mapping the mapping to be applied on each element
   * @param source the source collection
   * @param target the target (where to put the result)
   * @return the target collection
   */
  public static <F, T, C extends java.util.Collection<T>> C map(ObjectMapping<T> mapping,
                                            java.util.Collection<F> source,
                                            C target) {
    // Adds exactly one mapped result per source element, in iteration order, so target gains as
    // many entries as source has.
    for (Iterator<F> iterator = source.iterator(); iterator.hasNext();) {
      target.add(mapping.map(iterator.next()));
    }
    return target;
  }

}
