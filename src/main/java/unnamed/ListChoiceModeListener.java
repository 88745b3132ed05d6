/*
 * Drives a list's multi-choice action mode: onCreateActionMode inflates the menu, and
 * onActionItemClicked maps the clicked menu item to a handler by resolving each handler's name to
 * an id. The checked items are then collected and passed to that handler.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belrovel.android.baseapp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice mode of a list: shows the menu menuId and runs the ListSelectionMode whose name
 * matches the clicked item on the checked items.
 */
public class ListChoiceModeListener<T> implements AbsListView.MultiChoiceModeListener {
	final BaseActivity activity;
	final int menuId;
	final ListView list;
	final List<? extends ListSelectionMode<T>> handlers;

	public ListChoiceModeListener(BaseActivity activity, int menuId, ListView list, List<? extends ListSelectionMode<T>> handlers) {
		this.activity = activity;
		this.menuId = menuId;
		this.list = list;
		this.handlers = handlers;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(menuId, menu);
		return true;
	}

	/**
	 * False: the menu is never changed after it is created.
	 */
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		for (ListSelectionMode<T> handler : handlers) {
			// Handlers are tried in list order and the first whose resolved id matches takes the
			// click.
			if (item.getItemId() == ResourceHelper.getViewId(activity, handler.getName())) {
				List<T> selectedItems = getSelectedItems();
				if (handler.removeSelected(activity, list, selectedItems)) {
					// The mode is finished first; the same selectedItems list is then handed to
					// onSelectionChanged.
					mode.finish();
					handler.onSelectionChanged(activity, list, selectedItems);
				}
				// The click counts as handled even when removeSelected returns false and the mode
				// stays open.
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
	}

	@SuppressWarnings("unchecked")
	private List<T> getSelectedItems() {
		List<T> selectedItems = new ArrayList<T>();
		SparseBooleanArray checked = list.getCheckedItemPositions();
		// The array can also hold positions whose value is false, so only true entries count; for
		// example {2:true, 5:false} yields only the item at position 2.
		for (int i = 0; i < checked.size(); i++) {
			if (checked.valueAt(i)) {
				selectedItems.add((T) list.getItemAtPosition(checked.keyAt(i)));
			}
		}
		return selectedItems;
	}
}
