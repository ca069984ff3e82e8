package local.tomas.util.collections;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * A view of a collection whose elements are mapped on the way out; nothing can be added to it.
 */
public class MappedCollection<F, T> extends AbstractCollection<T> {
  private final Collection<F> coll;
  private final ObjectMapping<T> mapping;

  public MappedCollection(Collection<F> coll, ObjectMapping<T> mapping) {
    this.coll = coll;
    this.mapping = mapping;
  }

  public int size() {
    return coll.size();
  }

  public Iterator<T> iterator() {
    return new MappedIterator<F, T>(coll.iterator(), mapping);
  }

}
