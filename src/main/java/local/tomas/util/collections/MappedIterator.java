package local.tomas.util.collections;

import java.util.Iterator;

/**
 * An iterator which maps elements of the delegate iterator to other elements.
 */
public class MappedIterator<F, T> implements Iterator<T> {
  private final Iterator<F> iterator;
  protected final ObjectMapping<T> mapper;

  public MappedIterator(Iterator<F> iterator, ObjectMapping<T> mapper) {
    this.iterator = iterator;
    this.mapper = mapper;
  }

  public boolean hasNext() {
    return iterator.hasNext();
  }

  public T next() {
    // Mapping happens lazily, one element per next call.
    return mapper.map(iterator.next());
  }

  public void remove() {
    // Removes from the delegate the source element behind the last mapped result.
    iterator.remove();
  }

}
