/*
 * Supplies a name's required version plus the initializer and updater for its data.
 */
package local.tomas.util.versioning;

public interface VersionHandler {
  String getCurrentVersion(String name) throws VersionException;
  VersionInitializer getInitializer(String name, VersionInterface iface);
  VersionUpdater getUpdater(String name, VersionInterface iface);
}
