/*
 * Checks GenericFactory's static lookup, which loads a factory class by name for a given product
 * type. The lookup returns the same instance for repeated requests, and an unloadable class name
 * is refused with a FactoryException whose message names the class.
 */
package local.tomas.util.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.configuration.Configuration;
import org.junit.Test;

public class GenericFactoryTest {

  /**
   * Builds its product from the configuration's name property.
   */
  public static class GreetingFactory extends GenericFactory<String> {
    public String createEntity(Configuration conf) {
      return "Hello " + conf.getString("name");
    }
  }

  @Test
  public void loadsCachesAndCreates() throws Exception {
    GenericFactory<String> factory = GenericFactory.getFactory(String.class, GreetingFactory.class.getName());
    // A second lookup with the same type and class name returns the cached instance.
    assertSame(factory, GenericFactory.getFactory(String.class, GreetingFactory.class.getName()));
    Configuration conf = new BaseConfiguration();
    conf.setProperty("name", "World");
    assertEquals("Hello World", factory.createEntity(conf));
  }

  @Test
  public void unknownFactoryClassIsRefused() {
    try {
      GenericFactory.getFactory(String.class, "local.tomas.NoSuchFactory");
      fail();
    } catch (FactoryException expected) {
      // The message quotes the class name that failed to load.
      assertEquals("Unable to load factory local.tomas.NoSuchFactory", expected.getMessage());
    }
  }
}
