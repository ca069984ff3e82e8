package local.tomas.util.collections;

/**
 * An object mapping.
 */
public interface ObjectMapping<T> {
  /**
   * Maps the given argument into an argument of the type <code>T</code>.
   * Called also a cast.
   */
  T map(Object obj);
}
