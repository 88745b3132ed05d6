/*
 * Per-item predicate; returning false marks that item as disabled.
 */
package unnamed;

/**
 * Decides which list items are enabled (CheckableArrayAdapter).
 */
public interface ItemFilter<T> {

	boolean isEnabled(T item);
}
