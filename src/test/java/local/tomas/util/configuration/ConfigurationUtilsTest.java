/*
 * Checks two helpers that read Commons Configuration data loaded from inline XML. asProperties
 * copies each key and value into a Properties object. createConfiguredObject instantiates the
 * class named by the root's class attribute and passes the same configuration to its constructor,
 * failing with a FactoryException when the attribute is absent.
 */
package local.tomas.util.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Properties;

import local.tomas.util.factory.FactoryException;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.XMLConfiguration;
import org.junit.Test;

public class ConfigurationUtilsTest {

  /**
   * Public and static with a public Configuration constructor, so it can be instantiated
   * reflectively from its class name.
   */
  public static class Configured {
    final Configuration conf;

    public Configured(Configuration conf) {
      this.conf = conf;
    }
  }

  /**
   * Loads XML from a string; element paths below the root become keys.
   */
  static XMLConfiguration xml(String text) throws Exception {
    XMLConfiguration conf = new XMLConfiguration();
    conf.load(new StringReader(text));
    return conf;
  }

  @Test
  public void asPropertiesCopiesEveryKey() throws Exception {
    Properties props = ConfigurationUtils.asProperties(xml("<c><host>h</host><port>21</port></c>"));
    // The two leaf elements become two keys named without the root element.
    assertEquals(2, props.size());
    assertEquals("h", props.get("host"));
    assertEquals("21", props.get("port"));
  }

  @Test
  public void createsTheClassNamedByTheClassAttribute() throws Exception {
    XMLConfiguration conf = xml("<c class=\"" + Configured.class.getName() + "\"/>");
    // The created object holds the very configuration it was made from.
    assertSame(conf, ((Configured) ConfigurationUtils.createConfiguredObject(conf)).conf);
  }

  @Test
  public void missingClassAttributeIsRefused() throws Exception {
    try {
      ConfigurationUtils.createConfiguredObject(xml("<c/>"));
      fail();
    } catch (FactoryException expected) {
      // A missing class attribute is reported as an empty class name.
      assertEquals("empty class name", expected.getMessage());
    }
  }
}
