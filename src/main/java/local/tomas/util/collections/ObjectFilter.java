package local.tomas.util.collections;

/**
 * An object filter.
 */
public interface ObjectFilter {
  /**
   * Returns true if and only if the given object is deemed to belong to a certain set.
   */
  boolean match(Object obj);
}
