package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Collection utility class */
public final class CollectionUtils {
    /**
     * Get first element of the list or null if list is empty.
     *
     * @param list List to get first element of
     * @return First element of the list or null if list is empty
     */
    public static <T> T firstOrNull(List<T> list) {
        // Arguments check
        Preconditions.checkNotNull(list);

        // Get first element from list
        return list.size() == 0 ? null : list.get(0);
    }

    /**
     * Make map from set of keys and values (even-length array of pairs).
     *
     * @param pairs Array of keys and values
     * @return Created mapping
     */
    public static Map<String, String> pairsToMap(String... pairs) {
        // Arguments check
        Preconditions.checkNotNull(pairs);
        // An odd length is rejected, since each key needs a value.
        Preconditions.checkArgument(pairs.length % 2 == 0);

        // Create and populate map
        Map<String, String> map = new HashMap<String, String>();
        // Duplicate keys keep the later value: ("a","1","a","2") maps "a" to "2".
        for (int i = 0; i < pairs.length; i = i + 2) {
            // Add new pair of key and value to map
            map.put(pairs[i], pairs[i + 1]);
        }

        // Return created map to caller
        return map;
    }
}
