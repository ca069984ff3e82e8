/*
 * Base for factories that build entities of type P from a configuration, plus a static registry
 * that loads factory classes by fully qualified name. getFactory creates each named class once
 * through its no-argument constructor and caches the instance, so later calls with that name
 * return the same object.
 */
package local.tomas.util.factory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.Configuration;

/**
 * Various factory related functions, to be used by configurable objects.
 */
public abstract class GenericFactory<P> {
  private final static Map<String, GenericFactory> factoryMap = new HashMap<String, GenericFactory>();

  @SuppressWarnings("unchecked")
  public static <X> GenericFactory<X> getFactory(Class<X> entityClass, String name)
      throws FactoryException {
    //TODO check type compatibility.
    GenericFactory factory = factoryMap.get(name);
    if (factory == null) {
      try {
        Class factoryClass = Class.forName(name);
        // A class that cannot load, cannot be instantiated or is not a GenericFactory becomes a
        // FactoryException, and nothing is cached for it.
        factory = (GenericFactory) factoryClass.newInstance();
        factoryMap.put(name, factory);
      } catch (Exception ex) {
        throw new FactoryException("Unable to load factory " + name, ex);
      }
    }
    return factory;
  }

  protected GenericFactory() {
  }

  public abstract P createEntity(Configuration conf) throws FactoryException;

}
