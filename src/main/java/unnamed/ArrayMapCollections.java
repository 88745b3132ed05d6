package unnamed;

import java.util.Map;

class ArrayMapCollections extends MapCollections {

    final MapWithCollections map;

    ArrayMapCollections(MapWithCollections map) {
        this.map = map;
    }

    protected int colGetSize() {
        // Reads the backing map's size field directly.
        return this.map.size;
    }

    // keys and values are interleaved in the backing array
    protected Object colGetEntry(int index, int offset) {
        // Offset 0 is the key and offset 1 the value. For example, index 3 with offset 1 reads
        // array[7].
        return this.map.array[(index << 1) + offset];
    }

    protected int colIndexOfKey(Object key) {
        // Null keys go through a separate lookup because hashCode cannot be called on null.
        return key == null ? this.map.indexOfNull() : this.map.indexOf(key, key.hashCode());
    }

    protected int colIndexOfValue(Object value) {
        return this.map.indexOfValue(value);
    }

    protected Map colGetMap() {
        return this.map;
    }

    protected void colPut(Object key, Object value) {
        this.map.put(key, value);
    }

    protected Object colSetValue(int index, Object value) {
        return this.map.setValueAt(index, value);
    }

    protected void colRemoveAt(int index) {
        this.map.removeAt(index);
    }

    protected void colClear() {
        this.map.clear();
    }
}
