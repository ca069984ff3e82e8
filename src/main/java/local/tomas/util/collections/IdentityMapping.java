package local.tomas.util.collections;

/**
 * Identity mapping. Based on a Class.cast method. ;-)
 */
public class IdentityMapping<T> implements ObjectMapping<T> {
  private final Class<? extends T> elementClass;

  public IdentityMapping(Class<? extends T> elementClass) {
    this.elementClass = elementClass;
  }

  public T map(Object obj) {
    // Returns obj unchanged, but throws ClassCastException when it is not an elementClass
    // instance.
    return elementClass.cast(obj);
  }

}
