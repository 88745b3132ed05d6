/*
 * Base class of a screen's options. It holds the immutable id used to find the item's menu entry
 * and views. Both state checks default to true, so a subclass overrides only the ones it needs and
 * must implement onMenuSelected.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;

/**
 * An option of a BaseActivity. The id is the entry name of its menu item and of the optional
 * views "menu_button_<id>" and "menu_button_container_<id>"; feature groups bind keys to it.
 */
public abstract class ActionItem {
	private final String id;

	/**
	 * The id must match the resource entry names described above, or the item's menu entry and
	 * buttons can't be found.
	 */
	public ActionItem(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * An unavailable item is hidden and disabled.
	 */
	public boolean isAvailable(BaseActivity activity) {
		return true;
	}

	/**
	 * Defaults to true; a subclass overrides it to keep the item visible but not usable.
	 */
	public boolean isEnabled(BaseActivity activity) {
		return true;
	}

	/**
	 * Runs the action, from the options menu, the in-page button or a bound key.
	 */
	public abstract void onMenuSelected(BaseActivity activity);
}
