/*
 * Brings versioned data up to the required version: updateOrInitialize reads that version from a
 * properties resource named after the concrete subclass, compares it with the stored one from the
 * VersionInterface, then initializes, updates or rejects a downgrade. Subclasses override
 * getInitializer and getUpdater; the defaults do nothing.
 */
package local.tomas.util.versioning;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the base class for a VersionHandler. A VersionHandler is used to 
 * update or initialize versioned data.
 * <br>
 * The required versions are read from a property-file, bundled as a resource
 * of this class, named "<packagename>/<classname>.properties".
 */
public abstract class VersionHandlerBase implements VersionHandler {

  private static final Log log = LogFactory.getLog(VersionHandlerBase.class);

  protected VersionHandlerBase() {
  }

  public String getCurrentVersion(final String name)
    throws VersionException
  {
    try {
      // Uses the runtime subclass, not this base class, so a handler com.x.MyHandler reads
      // com/x/MyHandler.properties from the classpath.
      String propFileName = this.getClass().getName().replaceAll("\\.", "/") + ".properties";
      Properties props = new Properties();
      // The resource is looked up through the context class loader, and the stream is closed once
      // the properties are loaded.
      try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(propFileName)) {
        if (in == null)
          throw new VersionException("Missing resource " + propFileName);
        props.load(in);
      }
      String version = props.getProperty(name);
      if (version == null)
        throw new VersionException("Missing version " + name);
      return version;
    }
    catch(IOException e) {
      String msg = "get current version failed";
      log.error(msg, e);
      throw new VersionException(msg, e);
    }
  }

  public void updateOrInitialize(final String name, final VersionInterface vi)
    throws VersionException
  {
    // A missing resource or missing entry for the name throws here, before the stored data is
    // touched.
    String requiredVersion = getCurrentVersion(name);

    // Load the version to check
    String currentVersion = vi.getCurrentVersion(name);

    // Check
    if (currentVersion == null) {
      // Not initialized
      if (log.isInfoEnabled()) log.info("initializing "+name+" to version "+requiredVersion);
      // Steps run as pre-hook, initializer, post-hook, then setVersion, so an exception from any
      // earlier step leaves the version unset by this method.
      VersionInitializer initializer = getInitializer(name, vi);
      vi.preInitVersion(name, requiredVersion);
      initializer.init(name, requiredVersion);
      vi.postInitVersion(name, requiredVersion);
      vi.setVersion(name, requiredVersion);
      log.info("initialization complete");
    } else {
      // Only the sign is used: positive means the required version ranks above the stored one and
      // an update runs, zero changes nothing, negative is a downgrade.
      int versionDiff = VersionComparator.getInstance().compare(requiredVersion, currentVersion);
      if (versionDiff > 0) {
        // needs to update
        if (log.isInfoEnabled()) log.info("updating "+name+" from version "+currentVersion+" to version "+requiredVersion);
        VersionUpdater updater = getUpdater(name, vi);
        vi.preUpdateVersion(name, currentVersion, requiredVersion);
        updater.update(name, currentVersion, requiredVersion);
        vi.postUpdateVersion(name, currentVersion, requiredVersion);
        vi.setVersion(name, requiredVersion);
        log.info("update complete");
      } else if (versionDiff < 0) {
        // Downgrade is not supported
        log.error("cannot downgrade "+name);
        throw new VersionException("cannot downgrade "+name);
      }
    }
  }

  /**
   * Without an override, initialization only runs the hooks and records the version.
   */
  public VersionInitializer getInitializer(final String name, final VersionInterface vi) {
    return new VersionInitializer() {
      public void init(String name, String toVersion)
        throws VersionException
      {
        // noop initializer
      }
    };
  }

  /**
   * The default updater is also a no-op, so only the hooks run and the new version is recorded.
   */
  public VersionUpdater getUpdater(final String name, final VersionInterface vi) {
    return new VersionUpdater() {
      public void update(String name, String fromVersion, String toVersion)
        throws VersionException
      {
        // Noop updater
      }
    };
  }

}
