/*
 * Immutable result of reading an input. An empty result always holds null, but a non-empty one may
 * hold null too, so callers test isEmpty instead of comparing get() with null.
 */
package unnamed;

/**
 * A value read by a {@link StateHolder}, or an empty one when the input was not valid.
 */
public final class StateValue {

    private final boolean empty;

    private final Object value;

    public StateValue(final Object value) {
        this(false, value);
    }

    private StateValue(final boolean empty, final Object value) {
        this.empty = empty;
        this.value = value;
    }

    public static StateValue empty() {
        return new StateValue(true, null);
    }

    public boolean isEmpty() {
        return empty;
    }

    public Object get() {
        return value;
    }
}
