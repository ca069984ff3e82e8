package local.tomas.util.collections;

/**
 * A mapping/function which has two arguments.
 */
public interface BinaryObjectMapping<T> {
  /**
   * Maps the two arguments into a value.
   */
  T map(Object arg1, Object arg2);
}
