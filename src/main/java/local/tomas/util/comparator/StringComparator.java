/*
 * Static helpers that compare strings through null-aware comparators, one natural and one
 * case-insensitive, built on first use; nulls sort first.
 */
package local.tomas.util.comparator;

import java.util.Comparator;

/**
 * String-specific comparator
 * based on ComparableComparator. It is null aware.
 */
public abstract class StringComparator {
  private static NullComparator<String> baseComparator = null;
  private static NullComparator<String> ignoringComparator = null;

  private StringComparator() { }

  public static int compare(String o1, String o2) {
    // Built on the first call and reused afterwards.
    if (baseComparator == null)
      baseComparator = new NullComparator<String>(new ComparableComparator<String>());
    return baseComparator.compare(o1, o2);
  }

  public static int compareIgnoreCase(String o1, String o2) {
    if (ignoringComparator == null)
      ignoringComparator = new NullComparator<String>(new Comparator<String>() {
        public int compare(String o1, String o2) {
          // Reached only with two non-null strings, because the NullComparator handles nulls
          // first.
          return o1.compareToIgnoreCase(o2);
        }
      });
    return ignoringComparator.compare(o1, o2);
  }

}
