/*
 * Specialises the mapped map for keys already of the backing map's key type, so keys are only
 * cast, and it makes keySet and entrySet available. entrySet builds a new HashSet snapshot of
 * entries holding mapped values, so setValue or later changes never reach the backing map. keySet
 * returns the backing map's own key set.
 */
package local.tomas.util.collections;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SimpleMappedMap<K, F, T> extends MappedMap<K, K, F, T> implements Map<K, T> {

  public SimpleMappedMap(Class<K> keyClass, Map<K, F> map, ObjectMapping<T> valueMapping) {
    super(map, new CastMapping<K>(keyClass), valueMapping);
  }

  public boolean containsKey(Object key) {
    return map.containsKey(key); // More efficient.
  }

  protected static class SimpleEntry<J, V> implements Map.Entry<J, V> {
    private J key;
    private V value;

    public SimpleEntry(J key, V value) {
      this.key = key;
      this.value = value;
    }

    public J getKey() {
      return key;
    }

    public V getValue() {
      return value;
    }

    public V setValue(V value) {
      V old = this.value;
      this.value = value;
      return old;
    }
  }

  public Set<Map.Entry<K, T>> entrySet() {
    Set<Map.Entry<K, T>> result = new HashSet<Map.Entry<K, T>>(map.size());
    for (Map.Entry<K, F> entry : map.entrySet()) {
      result.add(new SimpleEntry<K, T>(entry.getKey(), valueMapping.map(entry.getValue())));
    }
    return result;
  }

  public Set<K> keySet() {
    return map.keySet();
  }

}
