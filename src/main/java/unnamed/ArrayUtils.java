package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Array utility class */
public final class ArrayUtils {
    /**
     * Check that specified array contains given value.
     *
     * @param array Array to check
     * @param item Required item in the array
     * @return True if array contains item
     */
    public static boolean contains(Object[] array, Object item) {
        // Arguments check
        Preconditions.checkNotNull(array);

        // Iterate over all items in array
        boolean found = false;
        // Nulls match nulls through equalsNullSafe. An empty array gives false, and the scan stops
        // at the first match.
        for (Object value : array) {
            // Check if we have found required item in array
            if (ObjectUtils.equalsNullSafe(value, item)) {
                // We have found value we are searching for
                found = true;
                break;
            }
        }

        // Return result of the check
        return found;
    }

    /**
     * Convert collection to typed array.
     *
     * @param collection Collection to convert to array
     * @param itemClass Class of the item in returned array
     */
    public static <T> T[] toTypedArray(Collection<T> collection, Class<T> itemClass) {
        // Arguments check
        Preconditions.checkNotNull(collection);
        Preconditions.checkNotNull(itemClass);

        // Convert collection to array
        @SuppressWarnings("unchecked")
        T[] newArray = (T[]) Array.newInstance(itemClass, collection.size());
        // The array is sized exactly, so toArray fills it and returns the same instance. Elements
        // must be instances of itemClass, or an ArrayStoreException is thrown.
        return collection.toArray(newArray);
    }

    /**
     * Convert collection to array of string entries.
     *
     * @param collection Collection to convert
     * @return Created array of string entries
     */
    public static String[] toStringArray(Collection<String> collection) {
        // Arguments check
        Preconditions.checkNotNull(collection);

        // Save all values to array
        return collection.toArray(new String[collection.size()]);
    }

    /**
     * Convert keys of the map to array.
     *
     * @param map Map to get keys from
     * @return Array with keys of the specified map
     */
    public static String[] keysToArray(Map<String, ?> map) {
        // Get set of keys from map
        return toStringArray(map.keySet());
    }
}
