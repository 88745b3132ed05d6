package unnamed;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.List;

/** Enhanced implementation of array adapter */
final class CheckableArrayAdapter<T> extends ArrayAdapter<T> {
    /** List item layout ID */
    private final int layoutResId;

    /** Item binder to use in adapter */
    private final ItemBinder<T> binder;

    /** Enabled filter */
    private final ItemFilter<T> enabledFilter;

    /** Initializes array adapter */
    CheckableArrayAdapter(Context context, int resource, int textViewResourceId,
            List<T> objects, int layoutResId, ItemBinder<T> binder, ItemFilter<T> enabledFilter) {

        // Initialize base array adapter instance
        super(context, resource, textViewResourceId, objects);

        // Remember layout ID to use in adapter
        this.layoutResId = layoutResId;

        // Initialize binder instance
        this.binder = binder;

        // Remember enabled filter
        this.enabledFilter = enabledFilter;
    }

    /**
     * The parent is cast to ListView, so this adapter works only inside a ListView. A child named
     * "checkbox_item_checked", if present, mirrors the list's checked state for the row.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Get reference to parent list view
        ListView listView = (ListView) parent;

        // Checkbox of the item view, if any
        CheckBox checkBoxItemChecked = null;

        // Check if convert view is null now
        if (convertView == null) {
            // Convert view is empty, ask layout inflater for new instance
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root ignores the layout parameters declared on the item
            // layout's root view.
            convertView = inflater.inflate(this.layoutResId, null);

            // Detect if we have nested checkbox view here
            View checkBoxView = ResourceHelper.findChildViewByName(convertView, "checkbox_item_checked");
            // A fresh view gets its listener here. A recycled view gets one in the lookup below,
            // because each listener holds a fixed position.
            if (checkBoxView instanceof CheckBox) {
                // Cast it to checkbox
                checkBoxItemChecked = (CheckBox) checkBoxView;

                // Register OnCheckChanged listener
                checkBoxItemChecked.setOnCheckedChangeListener(
                        new CheckedChangeListener(this, listView, position));
            }
        }

        // Get reference to current row object
        T obj = getItem(position);

        // Bind current row object to the item view
        boolean enabled = isEnabled(position);
        // The binder runs before the checkbox state is applied, so the list's checked state
        // overrides anything the binder sets on the checkbox.
        this.binder.bindView(listView, position, convertView, obj, enabled);

        // Check if checkbox is available locally
        if (checkBoxItemChecked == null) {
            // Assign checkbox variable
            View checkBoxView = ResourceHelper.findChildViewByName(convertView, "checkbox_item_checked");
            // A recycled row may now show another item, so the listener is replaced with one that
            // holds the current position.
            if (checkBoxView instanceof CheckBox) {
                // Cast to checkbox object
                checkBoxItemChecked = (CheckBox) checkBoxView;

                // Rebind listener so that it refers to the current position of the recycled view
                checkBoxItemChecked.setOnCheckedChangeListener(
                        new CheckedChangeListener(this, listView, position));
            }
        }

        // Check if we have a checkbox in view
        if (checkBoxItemChecked != null) {
            // Get checked positions from list view
            SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
            // The list view gives null when it has no choice mode, and the checkbox then keeps its
            // previous state. The listener is already registered, so setChecked writes the same
            // value back into the list view.
            if (checkedItemPositions != null) {
                // Mark it checked depending on list position
                checkBoxItemChecked.setChecked(checkedItemPositions.get(position));
            }
        }

        // Return current view
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // With a filter some items may be disabled, so the list view must ask isEnabled.
        return this.enabledFilter == null;
    }

    @Override
    public boolean isEnabled(int position) {
        // Items are enabled unless filter says otherwise
        boolean enabled = true;

        // Check if we should check enabling of items
        if (this.enabledFilter != null) {
            // Get item corresponding to passed position
            T item = getItem(position);
            // A null filter means every item is enabled. Otherwise the filter decides for each
            // item.
            enabled = this.enabledFilter.isEnabled(item);
        }

        return enabled;
    }
}
