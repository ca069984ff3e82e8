/*
 * Storage side of versioning: reads and records a name's stored version, with null meaning
 * uninitialized, and provides hooks run before and after initializing or updating.
 */
package local.tomas.util.versioning;

public interface VersionInterface {
  String getCurrentVersion(String name)
    throws VersionException;
  void setVersion(String name, String version)
    throws VersionException;

  void preInitVersion(String name, String toVersion)
    throws VersionException;
  void postInitVersion(String name, String toVersion)
    throws VersionException;
  void preUpdateVersion(String name, String fromVersion, String toVersion)
    throws VersionException;
  void postUpdateVersion(String name, String fromVersion, String toVersion)
    throws VersionException;
}
