/*
 * Exercises the collection helpers that wrap a collection, iterator, comparator or map with an
 * ObjectFilter or ObjectMapping. It checks what the views show, which changes reach the underlying
 * delegate, and how cast mappings reject other types. EVEN and LABEL are shared by several tests.
 */
package local.tomas.util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;

public class CollectionsTest {

  /**
   * Casts to Integer, so it must only be given Integer elements.
   */
  private static final ObjectFilter EVEN = new ObjectFilter() {
    public boolean match(Object obj) {
      return ((Integer) obj) % 2 == 0;
    }
  };

  /**
   * Prefixes the string form with "#": 1 becomes "#1".
   */
  private static final ObjectMapping<String> LABEL = new ObjectMapping<String>() {
    public String map(Object obj) {
      return "#" + obj;
    }
  };

  @Test
  public void filterAndMapAppendToTarget() {
    List<Integer> source = Arrays.asList(1, 2, 3, 4);
    // Filter appends the matches 2 and 4 after the target's existing 0 and returns that same
    // target.
    assertEquals(Arrays.asList(0, 2, 4), Collections.filter(EVEN, source, new ArrayList<Integer>(Arrays.asList(0))));
    // Map appends one label per source element, in source order.
    assertEquals(Arrays.asList("#1", "#2", "#3", "#4"), Collections.map(LABEL, source, new ArrayList<String>()));
  }

  @Test
  public void filteredCollectionIsAViewOfMatchingElements() {
    List<Integer> delegate = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4));
    FilteredCollection<Integer> even = new FilteredCollection<Integer>(delegate, EVEN);
    // Only 2 and 4 of the four delegate elements pass the filter, so size is 2.
    assertEquals(2, even.size());
    assertFalse(even.contains(3));
    // 5 fails the filter and is refused with false; 6 passes and is added to the delegate.
    assertFalse(even.add(5));
    assertTrue(even.add(6));
    // 1 sits in the delegate but outside the view, so remove reports false and leaves it.
    assertFalse(even.remove(1));
    List<Integer> seen = new ArrayList<Integer>();
    for (Iterator<Integer> i = even.iterator(); i.hasNext();) seen.add(i.next());
    // Iteration shows only matching elements, in delegate order, including the added 6.
    assertEquals(Arrays.asList(2, 4, 6), seen);
    even.clear();
    assertTrue(even.isEmpty());
    // Clearing the view removes only its matching elements from the delegate; 1 and 3 remain.
    assertEquals(Arrays.asList(1, 3), delegate);
  }

  @Test
  public void mappedIteratorAndComparator() {
    List<Integer> delegate = new ArrayList<Integer>(Arrays.asList(10, 9));
    Iterator<String> i = new MappedIterator<Integer, String>(delegate.iterator(), LABEL);
    assertEquals("#10", i.next());
    // Removing through the mapped iterator removes the underlying 10 from the delegate.
    i.remove();
    assertEquals(Arrays.asList(9), delegate);

    // As strings "#10" sorts before "#9".
    List<Integer> sorted = new ArrayList<Integer>(Arrays.asList(9, 10));
    java.util.Collections.sort(sorted, new MappedComparator<Integer, String>(String.CASE_INSENSITIVE_ORDER, LABEL));
    // The comparator compares labels, and "#10" precedes "#9" because '1' comes before '9'. So 10
    // sorts first.
    assertEquals(Arrays.asList(10, 9), sorted);
  }

  @Test
  public void castMappingsRejectOtherTypes() {
    Object s = "text";
    assertEquals("text", new CastMapping<String>(String.class).map(s));
    // The IdentityMapping built with String.class accepts a String and returns it.
    assertEquals("text", new IdentityMapping<CharSequence>(String.class).map(s));
    try {
      // CastMapping throws ClassCastException when the object is not of its class.
      new CastMapping<Integer>(Integer.class).map(s);
      fail();
    } catch (ClassCastException expected) {
    }
  }

  @Test
  public void mappedMapMapsKeysAndValues() {
    Map<String, Integer> delegate = new TreeMap<String, Integer>();
    delegate.put("1", 1);
    delegate.put("2", 2);
    ObjectMapping<String> keys = new ObjectMapping<String>() {
      public String map(Object obj) {
        return String.valueOf(obj);
      }
    };
    // The key mapping turns Integer lookups into the delegate's String keys, and LABEL maps each
    // stored value on the way out.
    MappedMap<Integer, String, Integer, String> map = new MappedMap<Integer, String, Integer, String>(delegate, keys, LABEL);
    // get(1) looks up "1", finds 1, and returns its label "#1".
    assertEquals("#1", map.get(1));
    assertTrue(map.containsKey(2));
    assertTrue(map.containsValue("#2"));
    // containsValue matches mapped values only: "#2" is present, while the raw form "2" is not.
    assertFalse(map.containsValue("2"));
    // Values come out in the TreeMap's key order.
    assertEquals(Arrays.asList("#1", "#2"), new ArrayList<String>(map.values()));
    assertEquals("#1", map.remove(1));
    // remove returns the mapped value and deletes the entry from the delegate.
    assertEquals(1, delegate.size());
  }

  @Test
  public void simpleMappedMapGivesKeysAndEntries() {
    Map<String, Integer> delegate = new HashMap<String, Integer>();
    delegate.put("a", 1);
    // The String key class makes containsKey with an Integer report false.
    SimpleMappedMap<String, Integer, String> map = new SimpleMappedMap<String, Integer, String>(String.class, delegate, LABEL);
    assertFalse(map.containsKey(1));
    Map.Entry<String, String> entry = map.entrySet().iterator().next();
    assertEquals("a", entry.getKey());
    assertEquals("#1", entry.getValue());
    Set<String> keys = map.keySet();
    assertEquals(new HashSet<String>(Arrays.asList("a")), keys);
    keys.clear();
    // The key set is a live view: clearing it empties the delegate.
    assertTrue(delegate.isEmpty());
  }
}
