/*
 * Contract for a named fragment menu entry: visibility and enabled state are queried with the
 * activity and fragment, and execute runs the entry.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.android.baseapp.BaseFragment;

/**
 * Fragment-side counterpart of ActionItem: the name is the entry name of the menu item and of the
 * optional "menu_button_<name>" views.
 */
public interface MenuProvider {

	String getName();

	/**
	 * A hidden item is also disabled.
	 */
	boolean isVisible(BaseActivity activity, BaseFragment fragment);

	boolean isEnabled(BaseActivity activity, BaseFragment fragment);

	void execute(BaseActivity activity, BaseFragment fragment);
}
