package unnamed;

/** Object utilities */
public final class ObjectUtils {
    /**
     * Check that two given objects are either null or equal.
     *
     * @param x First object to compare
     * @param y Second object to compare
     * @return True if both objects are null or equal
     */
    public static boolean equalsNullSafe(Object x, Object y) {
        // Check if x is null
        boolean result = false;
        // Relies on x.equals, so a non-symmetric equals can give different results when the
        // arguments are swapped.
        if (x != null) {
            // x is not null, check if it equals to y
            result = x.equals(y);
        } else {
            // x is null here, check if y is also null
            result = y == null;
        }

        return result;
    }

    /**
     * Check if from_class can be assigned to to_class
     *
     * @param from_class From class
     * @param to_class To class
     * @return Returns true if from_class can be assigned to to_class
     */
    public static boolean isAssignable(Class<?> from_class, Class<?> to_class) {
        // Check classes
        Preconditions.checkNotNull(from_class);
        // True when from_class is to_class itself or a subclass or implementor of it.
        Preconditions.checkNotNull(to_class);

        // Check if we can do assignment
        return to_class.isAssignableFrom(from_class);
    }

    /**
     * Sleep on the current thread throwing away all interruption exceptions.
     *
     * @param milliseconds Sleep time in milliseconds
     */
    public static void sleep(int milliseconds) {
        // Check sleep time
        if (milliseconds > 0) {
            // Zero or negative times return at once. The exception clears the thread's interrupted
            // status, and it is not set again.
            try {
                // Request the thread to suspend execution
                Thread.sleep(milliseconds);
            } catch (InterruptedException x) {
                // Ignore interruption
            }
        }
    }
}
