/*
 * Orders nulls before every non-null value, or after it when nullsAreHigh is set, and treats two
 * nulls as equal; only non-null pairs reach the base comparator.
 */
package local.tomas.util.comparator;

import java.util.Comparator;

/**
 * Null value aware comparator.
 */
public class NullComparator<X> implements Comparator<X> {
  protected final boolean nullsAreHigh;
  protected final Comparator<X> baseComparator;

  public NullComparator(boolean nullsAreHigh, Comparator<X> baseComparator) {
    this.baseComparator = baseComparator;
    this.nullsAreHigh = nullsAreHigh;
  }

  public NullComparator(Comparator<X> baseComparator) {
    // Nulls sort low by default.
    this(false, baseComparator);
  }

  public int compare(X o1, X o2) {
    if (o1 == null) {
      if (o2 == null) return 0;
      return nullsAreHigh ? 1 : -1;
    }
    if (o2 == null) return nullsAreHigh ? -1 : 1;
    return baseComparator.compare(o1, o2);
  }

}
