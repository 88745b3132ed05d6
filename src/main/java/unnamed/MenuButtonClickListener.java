/*
 * Click listener with two modes fixed by its constructor: an activity-level ActionItem, or a
 * fragment-level MenuProvider run with its fragment and activity.
 */
package unnamed;

import android.view.View;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.android.baseapp.BaseFragment;

/**
 * Runs an ActionItem or a MenuProvider from its in-page "menu_button_<name>" view, as the options
 * menu does. The callers disable the button of an unavailable item, so no check is made here.
 */
public class MenuButtonClickListener implements View.OnClickListener {
	final BaseActivity activity;
	final ActionItem item;
	final BaseFragment fragment;
	final MenuProvider provider;

	public MenuButtonClickListener(BaseActivity activity, ActionItem item) {
		this.activity = activity;
		this.item = item;
		this.fragment = null;
		this.provider = null;
	}

	public MenuButtonClickListener(BaseFragment fragment, MenuProvider provider, BaseActivity activity) {
		this.activity = activity;
		this.item = null;
		this.fragment = fragment;
		this.provider = provider;
	}

	@Override
	public void onClick(View v) {
		// A non-null item means the first constructor was used; otherwise the provider and
		// fragment from the second constructor are used.
		if (item != null) {
			item.onMenuSelected(activity);
		} else {
			provider.execute(activity, fragment);
		}
	}
}
