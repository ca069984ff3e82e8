/*
 * Presents a read-and-remove view of another map whose keys and values are converted on each
 * access. Incoming keys pass through keyMapping before lookup, and stored values pass through
 * valueMapping on the way out. size, isEmpty and clear go straight to the backing map; put,
 * putAll, keySet and entrySet throw UnsupportedOperationException here.
 */
package local.tomas.util.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map mapping mapped.
 */
public class MappedMap<K, J, F, T> implements Map<K, T> {
  protected Map<J, F> map;
  protected ObjectMapping<J> keyMapping;
  protected ObjectMapping<T> valueMapping;

  public MappedMap(Map<J, F> map,
      ObjectMapping<J> keyMapping,
      ObjectMapping<T> valueMapping) {
    this.map = map;
    this.keyMapping = keyMapping;
    this.valueMapping = valueMapping;
  }

  public int size() {
    return map.size();
  }

  public boolean isEmpty() {
    return map.isEmpty();
  }

  public boolean containsKey(Object key) {
    return map.containsKey(keyMapping.map(key));
  }

  public boolean containsValue(Object value) {
    // Linear scan that maps each stored value and calls equals on the mapped result.
    for (Iterator<F> i = map.values().iterator(); i.hasNext();) {
      F v = i.next();
      if (valueMapping.map(v).equals(value)) return true;
    }
    return false;
  }

  public T get(Object key) {
    F v = map.get(keyMapping.map(key));
    // A missing key and a key stored with null both give null, and valueMapping never sees null.
    if (v == null) return null;
    return valueMapping.map(v);
  }

  public T put(K key, T value) {
    throw new UnsupportedOperationException("put");
  }

  public T remove(Object key) {
    F v = map.remove(keyMapping.map(key));
    if (v == null) return null;
    return valueMapping.map(v);
  }

  public void putAll(Map<? extends K, ? extends T> t) {
    throw new UnsupportedOperationException("putAll");
  }

  public void clear() {
    map.clear();
  }

  public Set<K> keySet() {
    throw new UnsupportedOperationException("keySet");
  }

  public Collection<T> values() {
    // The returned collection maps values as they are read.
    return new MappedCollection<F, T>(map.values(), valueMapping);
  }

  public Set<Map.Entry<K, T>> entrySet() {
    throw new UnsupportedOperationException("entrySet");
  }

}
