package local.tomas.util.versioning;

import java.util.Comparator;

/**
 * Compares dotted version strings part by part as numbers, so 1.10 is newer than 1.9 and 1.2.1 is
 * newer than 1.2.
 */
public class VersionComparator implements Comparator<String> {
  private static final VersionComparator instance = new VersionComparator();

  public static VersionComparator getInstance() {
    return instance;
  }

  public int compare(String v1, String v2) {
    String[] p1 = v1.split("\\.");
    String[] p2 = v2.split("\\.");
    for (int i = 0; i < Math.min(p1.length, p2.length); ++i) {
      int diff = Integer.compare(Integer.parseInt(p1[i]), Integer.parseInt(p2[i]));
      if (diff != 0) return diff;
    }
    // The longer version has more parts after an equal start, so it is the newer one.
    return Integer.compare(p1.length, p2.length);
  }

}
