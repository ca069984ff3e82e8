/*
 * Helpers over Apache Commons Configuration. One copies every key and its raw property value into
 * a Properties object. The other instantiates the class named by the configuration's class
 * attribute, calling its public constructor that takes a Configuration and passing that same
 * configuration.
 */
package local.tomas.util.configuration;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Properties;

import local.tomas.util.factory.FactoryException;

import org.apache.commons.configuration.Configuration;

/**
 * Convenient methods for commons ConfigurationUtils.
 */
public final class ConfigurationUtils {
  private ConfigurationUtils() {
  }

  public static Properties asProperties(Configuration configuration) {
    Properties props = new Properties();
    Iterator<String> i = configuration.getKeys();
    while (i.hasNext()) {
      String key = i.next();
      props.put(key, configuration.getProperty(key));
    }
    return props;
  }

  public static Object createConfiguredObject(Configuration conf) throws FactoryException {
    // A missing attribute defaults to empty, so absence and an empty value give the same error.
    String className = conf.getString("[@class]", "");
    if ("".equals(className)) throw new FactoryException("empty class name");

    try {
      final Class<?> clazz = Class.forName(className);
      final Constructor constructor = clazz.getConstructor(Configuration.class);
      return constructor.newInstance(conf);
    } catch (Exception ex) {
      // Any lookup or instantiation failure is wrapped, including exceptions thrown by the
      // constructor itself.
      throw new FactoryException(ex);
    }
  }

}
