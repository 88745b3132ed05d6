package unnamed;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** List adapter utilities */
public final class ListAdapters {
    /**
     * Create new instance of array adapter to display list items according to
     * custom rules in the specified list view.
     *
     * @param view List view to set adapter for
     * @param itemLayoutId Layout to use for every item in list
     * @param items List of objects to be displayed in adapter
     * @param binder Binder to setup views in item layout
     * @param allEnabled Indicates that all items are enabled
     * @return Created adapter
     */
    public static <T> ArrayAdapter<T> createAdapter(ListView view, int itemLayoutId, List<T> items,
            ItemBinder<T> binder, boolean allEnabled) {
        // Convert all enabled flag to filter and call appropriate method
        return createAdapter(view, itemLayoutId, items, binder, allEnabled ? null : new NoItemsEnabled());
    }

    /**
     * Create new instance of array adapter to display list items according to
     * custom rules in the specified list view.
     *
     * @param view List view to set adapter for
     * @param itemLayoutId Layout to use for every item in list
     * @param items List of objects to be displayed in adapter
     * @param binder Binder to setup views in item layout
     * @param enabledFilter Filter to use for enabled items (may be null)
     * @return Created adapter
     */
    public static <T> ArrayAdapter<T> createAdapter(ListView view, int itemLayoutId, List<T> items,
            ItemBinder<T> binder, ItemFilter<T> enabledFilter) {

        // Make array adapter that contains all list items
        CheckableArrayAdapter<T> adapter = new CheckableArrayAdapter<T>(
                view.getContext(), 0, 0, items, itemLayoutId, binder, enabledFilter);
        // The base adapter gets resource IDs of 0 because rows are inflated from itemLayoutId in
        // its own getView. A null filter enables every row, and NoItemsEnabled disables them all.
        // The adapter is already attached to the list view when it is returned.
        view.setAdapter(adapter);

        return adapter;
    }
}
