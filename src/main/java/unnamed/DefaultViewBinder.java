package unnamed;

import android.view.View;
import android.widget.ListView;

/** Default implementation of view binder */
public abstract class DefaultViewBinder<T> extends ViewBinder<T> {
    /**
     * Create new instance of the binder with specified prefix of item
     * identifiers.
     *
     * @param idPrefix ID prefix of data items
     */
    public DefaultViewBinder(String idPrefix) {
        super(idPrefix);
    }

    /**
     * Delegates to ViewUtils.bindValue, so only TextView and ImageView targets change. Views of
     * any other type are left untouched.
     */
    @Override
    protected void bindField(ListView listView, int position, View view, View dataView, String id, Object value, T obj) {
        // Bind value to target value using default strategy
        ViewUtils.bindValue(dataView, value);
    }
}
