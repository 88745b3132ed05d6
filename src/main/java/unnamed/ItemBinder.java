package unnamed;

import android.view.View;
import android.widget.ListView;

/** Item binder to use in list adapter */
public interface ItemBinder<T> {
    /**
     * Setup given view to handle the specified object.
     *
     * @param listView List view we assign this object to
     * @param position Position where object is to add
     * @param view Root view of current object
     * @param item Object to setup
     * @param enabled Indicates if item is enabled
     */
    public void bindView(ListView listView, int position, View view, T item, boolean enabled);
}
