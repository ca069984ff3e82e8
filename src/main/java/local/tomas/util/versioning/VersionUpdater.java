package local.tomas.util.versioning;

/**
 * An interface for updating versioned data.
 */
public interface VersionUpdater {
  /**
   * Migrates the data for name from fromVersion to the newer toVersion.
   */
  void update(String name, String fromVersion, String toVersion)
    throws VersionException;
}
