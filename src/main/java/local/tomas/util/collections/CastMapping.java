/*
 * Maps any object to T by a runtime cast through the stored class; a wrong type raises
 * ClassCastException, and null passes through.
 */
package local.tomas.util.collections;

/**
 * A mapping which performs runtime castings.
 */
public class CastMapping<T> implements ObjectMapping<T> {
  private final Class<? extends T> targetClass;

  public CastMapping(Class<? extends T> targetClass) {
    this.targetClass = targetClass;
  }

  public T map(Object obj) {
    return targetClass.cast(obj);
  }
}
