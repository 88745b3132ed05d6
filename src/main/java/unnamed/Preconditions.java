/*
 * Argument guards that throw an IllegalArgumentException with no message on failure, including for
 * null references. checkNotBlank treats whitespace-only text as blank, and checkNoNullElements
 * accepts a null array itself.
 */
package unnamed;

public final class Preconditions {

	public static void checkArgument(boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException();
		}
	}

	public static void checkNotNull(Object reference) {
		if (reference == null) {
			throw new IllegalArgumentException();
		}
	}

	public static void checkNotBlank(String string) {
		if (string == null || string.trim().length() == 0) {
			throw new IllegalArgumentException();
		}
	}

	public static void checkNoNullElements(Object[] array) {
		if (array != null) {
			for (Object object : array) {
				if (object == null) {
					throw new IllegalArgumentException();
				}
			}
		}
	}

}
