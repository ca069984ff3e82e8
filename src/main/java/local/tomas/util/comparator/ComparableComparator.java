package local.tomas.util.comparator;

import java.util.Comparator;

/**
 * Compares two Comparables by their natural order.
 */
public class ComparableComparator<X extends Comparable<? super X>> implements Comparator<X> {

  public int compare(X o1, X o2) {
    return o1.compareTo(o2);
  }

}
