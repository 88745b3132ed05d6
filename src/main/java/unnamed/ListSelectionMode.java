/*
 * Base for a named action on the selected list items; subclasses implement removeSelected and may
 * override onSelectionChanged, which ListChoiceModeListener calls in that order.
 */
package unnamed;

import android.widget.ListView;

import com.belrovel.android.baseapp.BaseActivity;

import java.util.List;

/**
 * An action offered while items of a list are selected (ListChoiceModeListener). The name is the
 * entry name of its item in the selection menu.
 */
public abstract class ListSelectionMode<T> {
	/**
	 * Must match the entry name of a menu item, or the action can never be clicked.
	 */
	private final String name;

	public ListSelectionMode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Acts on the selected items. True ends the selection mode and calls onSelectionChanged.
	 */
	public abstract boolean removeSelected(BaseActivity activity, ListView list, List<T> selectedItems);

	/**
	 * Called after removeSelected returned true and the selection mode ended, to refresh the list.
	 */
	protected void onSelectionChanged(BaseActivity activity, ListView list, List<T> selectedItems) {
	}
}
