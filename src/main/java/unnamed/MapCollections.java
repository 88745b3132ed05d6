package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

abstract class MapCollections<K, V> {
    EntrySet entrySet;
    KeySet keySet;
    Values values;

    /**
     * An empty collection returns true. Otherwise it stops at the first key the map lacks.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection) {
        Iterator iterator = collection.iterator();

        Object key;
        do {
            if (!iterator.hasNext())
                return true;

            key = iterator.next();
        } while (map.containsKey(key));

        return false;
    }

    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        Iterator iterator = collection.iterator();

        while (iterator.hasNext()) {
            Object key = iterator.next();
            map.remove(key);
        }

        // Reports a change only when the size differs, so duplicates or absent keys count as no
        // change.
        return oldSize != map.size();
    }

    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        Iterator iterator = map.keySet().iterator();

        while (iterator.hasNext()) {
            Object key = iterator.next();
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the key set.
            if (!collection.contains(key))
                iterator.remove();
        }

        return oldSize != map.size();
    }

    public Object[] columnToArray(int column) {
        int size = this.colGetSize();
        Object[] result = new Object[size];

        for (int i = 0; i < size; ++i)
            result[i] = this.colGetEntry(i, column);

        return result;
    }

    /**
     * Follows the Collection.toArray(T[]) contract. A short array is replaced by a new one of the
     * same component type.
     */
    public <T> T[] columnToTypedArray(T[] array, int column) {
        int size = this.colGetSize();
        if (array.length < size) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
        }

        for (int i = 0; i < size; ++i)
            array[i] = (T) this.colGetEntry(i, column);

        // When the array is larger than needed, the slot right after the last element is set to
        // null to mark the end.
        if (array.length > size)
            array[size] = null;

        return array;
    }

    public static <T> boolean equalsSet(Set<T> set, Object object) {
        boolean result;
        if (set != object) {
            if (!(object instanceof Set)) {
                result = false;
            } else {
                Set other = (Set) object;

                // containsAll may throw for null or incompatible elements. Either case is treated
                // as not equal.
                try {
                    result = set.size() == other.size() && set.containsAll(other);
                } catch (NullPointerException e) {
                    result = false;
                } catch (ClassCastException e) {
                    result = false;
                }
            }
        } else {
            result = true;
        }

        return result;
    }

    protected abstract Object colGetEntry(int index, int offset);

    protected abstract int colGetSize();

    protected abstract Map<K, V> colGetMap();

    protected abstract int colIndexOfKey(Object key);

    protected abstract int colIndexOfValue(Object value);

    protected abstract void colPut(K key, V value);

    protected abstract void colRemoveAt(int index);

    protected abstract V colSetValue(int index, V value);

    protected abstract void colClear();

    public Set<Map.Entry<K, V>> getEntrySet() {
        // Views are created lazily and cached, so every call returns the same instance backed by
        // this map.
        if (entrySet == null) {
            entrySet = new EntrySet(this);
        }
        return entrySet;
    }

    public Set<K> getKeySet() {
        if (keySet == null) {
            keySet = new KeySet(this);
        }
        return keySet;
    }

    public Collection<V> getValues() {
        if (values == null) {
            values = new Values(this);
        }
        return values;
    }
}
