/*
 * Checks the null-aware comparators. The static StringComparator compares case-sensitively or
 * ignoring case with null before any string. A NullComparator built to rank nulls last passes
 * non-null pairs to a natural-order comparator.
 */
package local.tomas.util.comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComparatorTest {

  @Test
  public void stringComparatorsPutNullsFirst() {
    assertTrue(StringComparator.compare("a", "b") < 0);
    // Case-sensitive order puts "B" before "a", since uppercase letters have lower code points.
    assertTrue(StringComparator.compare("B", "a") < 0);
    assertTrue(StringComparator.compare(null, "a") < 0);
    assertTrue(StringComparator.compare("a", null) > 0);
    assertEquals(0, StringComparator.compare(null, null));
    assertEquals(0, StringComparator.compareIgnoreCase("ABC", "abc"));
    // Ignoring case, "b" follows "a", so the sign is reversed.
    assertTrue(StringComparator.compareIgnoreCase("B", "a") > 0);
  }

  @Test
  public void nullComparatorCanPutNullsLast() {
    // The true flag ranks null above any value; two non-null values go to ComparableComparator.
    NullComparator<Integer> high = new NullComparator<Integer>(true, new ComparableComparator<Integer>());
    assertTrue(high.compare(null, 1) > 0);
    assertTrue(high.compare(1, null) < 0);
    assertTrue(high.compare(1, 2) < 0);
  }
}
