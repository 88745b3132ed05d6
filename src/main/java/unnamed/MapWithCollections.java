package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class MapWithCollections<K,V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    /**
     * Created on the first call to entrySet, keySet or values, then reused.
     */
    MapCollections<K, V> collections;
    
    private MapCollections<K, V> getCollections() {
        if (collections == null) {
            collections = new ArrayMapCollections(this);
        }
        return collections;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows storage once for the worst case before inserting. Keys already present are
        // replaced, so the final size can be smaller than this.
        ensureCapacity(mSize + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public Set<Entry<K, V>> entrySet() {
        return getCollections().getEntrySet();
    }

    public Set<K> keySet() {
        return getCollections().getKeySet();
    }

    public Collection<V> values() {
        return getCollections().getValues();
    }
	
}
