/*
 * Drives TestVersionHandler against an in-memory version store and checks both the recorded steps
 * and the stored version: a missing version is initialized, an older one updated, an equal one
 * left alone, and a newer version or an unknown name refused.
 */
package local.tomas.util.versioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class VersionHandlerBaseTest {

  /**
   * Keeps versions in a map, so an unset name reads as null; its pre and post hooks do nothing.
   */
  private static class MemoryVersions implements VersionInterface {
    final Map<String, String> versions = new HashMap<String, String>();

    public String getCurrentVersion(String name) {
      return versions.get(name);
    }

    public void setVersion(String name, String version) {
      versions.put(name, version);
    }

    public void preInitVersion(String name, String toVersion) {
    }

    public void postInitVersion(String name, String toVersion) {
    }

    public void preUpdateVersion(String name, String fromVersion, String toVersion) {
    }

    public void postUpdateVersion(String name, String fromVersion, String toVersion) {
    }
  }

  @Test
  public void initializesUpdatesAndLeavesEqualAlone() throws Exception {
    TestVersionHandler handler = new TestVersionHandler();
    MemoryVersions vi = new MemoryVersions();
    handler.updateOrInitialize("data", vi);
    assertEquals("1.10", vi.getCurrentVersion("data"));
    handler.updateOrInitialize("data", vi);
    // As strings "1.9" sorts after "1.10", so the expected update relies on the parts being
    // compared as numbers.
    vi.setVersion("data", "1.9");
    handler.updateOrInitialize("data", vi);
    assertEquals("1.10", vi.getCurrentVersion("data"));
    assertEquals(Arrays.asList("init data 1.10", "update data 1.9 1.10"), handler.steps);
  }

  @Test
  public void downgradeAndUnknownNameAreRefused() {
    MemoryVersions vi = new MemoryVersions();
    vi.setVersion("data", "1.10.1");
    for (String name : new String[] { "data", "other" }) {
      try {
        new TestVersionHandler().updateOrInitialize(name, vi);
        fail(name);
      } catch (VersionException expected) {
      }
    }
    // A refused call leaves the stored version unchanged.
    assertEquals("1.10.1", vi.getCurrentVersion("data"));
  }
}
