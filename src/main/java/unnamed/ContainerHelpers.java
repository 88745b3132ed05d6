/*
 * Static helpers for array-backed containers: shared empty arrays, growth sizes rounded up to 2^i
 * minus 12 bytes, a null-safe equality test and an int binary search that marks a miss by its
 * insertion point.
 */
package unnamed;

class ContainerHelpers {
    /**
     * Shared zero-length arrays, so an empty container can refer to one of these rather than
     * allocate its own.
     */
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Returns the smallest (2^i - 12) that is at least need, for i from 4 to 31. For example, 20
     * gives 20 and 21 gives 52. Larger needs are returned unchanged.
     */
    public static int idealByteArraySize(int need) {
        // For need 100 the loop tries 4, 20, 52 and 116 and returns 116; a need of 4 or less, zero
        // included, returns 4. At i = 31 the shift gives Integer.MIN_VALUE, and subtracting 12
        // wraps it to 2147483636.
        for (int i = 4; i < 32; ++i)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        return need;
    }

    public static int idealIntArraySize(int need) {
        // Sizes are computed in bytes. For example, 6 ints gives 24 bytes, which rounds up to 52,
        // which is 13 ints.
        return idealByteArraySize(need * 4) / 4;
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls count as equal, and a null against a non-null is unequal without calling
        // equals.
        return a == b || a != null && a.equals(b);
    }

    // returns the index of value, or the bitwise complement of its insertion point
    static int binarySearch(int[] array, int size, int value) {
        // The array must be sorted ascending in its first size elements, and only those are
        // searched.
        int low = 0;

        for (int hi = size - 1; low <= hi; ) {
            // Addition binds before >>>, so this is (low + hi) >>> 1. The unsigned shift keeps the
            // midpoint non-negative even if the sum overflows.
            int mid = low + hi >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                low = mid + 1;
            } else {
                // After the test above, this holds only when midVal equals value; with duplicates,
                // any one matching index may be returned.
                if (midVal <= value)
                    return mid;

                hi = mid - 1;
            }
        }

        // For example, searching [2, 5, 9] for 6 returns ~2, which is -3.
        return ~low;
    }
}
