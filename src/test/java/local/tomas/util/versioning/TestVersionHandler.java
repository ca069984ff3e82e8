/*
 * Supplies a handler whose initializer and updater only append a line to steps for each call, in
 * call order, so tests can see which path the base class chose.
 */
package local.tomas.util.versioning;

import java.util.ArrayList;
import java.util.List;

/**
 * Its required versions are in TestVersionHandler.properties among the test resources.
 */
public class TestVersionHandler extends VersionHandlerBase {
  /**
   * Entries read "init <name> <to>" or "update <name> <from> <to>".
   */
  final List<String> steps = new ArrayList<String>();

  public VersionInitializer getInitializer(final String name, final VersionInterface vi) {
    return new VersionInitializer() {
      public void init(String name, String toVersion) {
        steps.add("init " + name + " " + toVersion);
      }
    };
  }

  public VersionUpdater getUpdater(final String name, final VersionInterface vi) {
    return new VersionUpdater() {
      public void update(String name, String fromVersion, String toVersion) {
        steps.add("update " + name + " " + fromVersion + " " + toVersion);
      }
    };
  }
}
