package unnamed;

import android.view.View;
import android.widget.ListView;

import java.util.Map;

/** Abstract base class for view binders */
public abstract class ViewBinder<T> implements ItemBinder<T> {
    /** Prefix of view identifiers */
    private final String idPrefix;

    /**
     * Create new instance of the binder with specified prefix of item
     * identifiers.
     *
     * @param idPrefix ID prefix of data items
     */
    public ViewBinder(String idPrefix) {
        // A null prefix becomes empty, so view names are then just the value keys.
        this.idPrefix = StringUtils.nullToEmpty(idPrefix);
    }

    @Override
    public void bindView(ListView listView, int position, View view, T obj, boolean enabled) {
        // Get values
        Map<String, Object> values = getValues(obj);

        // First, get holder to use it for setting values
        ViewHolder holder = (ViewHolder) view.getTag();
        // The holder is cached in the row view's tag, so child views are looked up only once per
        // row view. Any other tag object fails the cast. The lookup uses the keys of the first
        // object bound to the view, so a key first supplied by a later object never finds its
        // view.
        if (holder == null) {
            // This is the first time we see this view - create new holder
            // and map identifiers to data items
            holder = new ViewHolder();

            // Iterate over all identifiers to get data views
            for (String id : values.keySet()) {
                // Try and get data view by identifier
                View dataView = ResourceHelper.findChildViewByName(view, this.idPrefix + id);
                // Keys with no matching child view are skipped without error.
                if (dataView != null) {
                    holder.views.put(id, dataView);
                }
            }

            // Save holder in root view of content
            view.setTag(holder);
        }

        // Iterate over entries in values map
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Get entry key (identifier)
            String id = entry.getKey();

            // Get entry value
            Object value = entry.getValue();

            // Try to get view for current identifier
            View dataView = holder.views.get(id);
            // Values may be null and are still passed to bindField. Only the view lookup decides
            // whether a field is bound.
            if (dataView != null) {
                // We have discovered data view - call binding method
                bindField(listView, position, view, dataView, id, value, obj);
            }
        }

        // Call event for tweaking up
        onItemBound(view, enabled);
    }

    /**
     * Called when given data item is bound to view.
     *
     * @param view View instance to bind
     * @param enabled Indicates if item is enabled
     */
    protected void onItemBound(View view, boolean enabled) {
        // Does nothing by default
    }

    /**
     * Get dictionary of values to use for repeater.
     *
     * @param obj Object to bind to view
     */
    protected abstract Map<String, Object> getValues(T obj);

    /**
     * Bind specified field of the object to view.
     *
     * @param listView List view that is to get data
     * @param position Position in adapter
     * @param view Source row view
     * @param dataView Discovered view for ID
     * @param id Identifier of the target view
     * @param value Value of the view
     * @param obj Object that we are binding
     */
    protected abstract void bindField(ListView listView, int position, View view, View dataView, String id, Object value, T obj);
}
