package local.tomas.util.versioning;

/**
 * An interface for initializing versioned data.
 */
public interface VersionInitializer {
  /**
   * Creates the data for name at toVersion when none exists yet.
   */
  void init(String name, String toVersion)
    throws VersionException;
}
