/*
 * Copies a checkbox's checked state into a ListView's checked-item state for one row position, so
 * the list's checked positions follow the checkbox.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.ListView;

/** {@link CompoundButton.OnCheckedChangeListener} implementation for list items */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckableArrayAdapter adapter;
    final ListView listView;
    /**
     * Fixed when the listener is built, so a recycled row view needs a new listener for its new
     * position, as CheckableArrayAdapter does.
     */
    final int position;

    CheckedChangeListener(CheckableArrayAdapter adapter, ListView listView, int position) {
        this.adapter = adapter;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mark list item as being checked
        listView.setItemChecked(position, isChecked);
    }
}
