package local.tomas.util.collections;

import java.util.Comparator;

/**
 * A comparator which first applies a mapping and then the base comparator.
 */
public class MappedComparator<F, T> implements Comparator<F> {
  private final Comparator<? super T> comp;
  private final ObjectMapping<T> mapping;

  public MappedComparator(Comparator<? super T> comp, ObjectMapping<T> mapping) {
    this.comp = comp;
    this.mapping = mapping;
  }

  public int compare(F o1, F o2) {
    // Both arguments are mapped on every comparison, so a sort maps each element many times.
    return comp.compare(mapping.map(o1), mapping.map(o2));
  }

}
