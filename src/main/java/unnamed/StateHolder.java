/*
 * Contract through which a screen reads, fills and keeps one input; saveState and restoreState
 * carry the input's state in a Bundle across activity recreation.
 */
package unnamed;

import android.os.Bundle;

/**
 * State of a screen's input, created by BaseActivity.createStateHolder.
 */
public interface StateHolder {

    /**
     * The value read from the input. It is empty when the input holds no valid value.
     */
    StateValue getValue();

    /**
     * Shows the value for a new item.
     */
    void populate();

    /**
     * Shows the given value.
     */
    void populate(Object value);

    void saveState(Bundle outState);

    void restoreState(Bundle savedState);
}
