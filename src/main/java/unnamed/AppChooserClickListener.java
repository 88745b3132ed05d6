/*
 * Handles a tap on an app row by moving the single selection to it.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.RadioButton;

class AppChooserClickListener implements View.OnClickListener {
	final AppChooserAdapter adapter;
	final RadioButton button;
	final ResolveInfo info;
	
	AppChooserClickListener(AppChooserAdapter adapter, RadioButton button, ResolveInfo info) {
		this.adapter = adapter;
		this.button = button;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		// Unchecks the previously stored button first, so at most one visible radio button stays
		// checked.
		if (adapter.fragment.selectedRadioButton != null) {
			adapter.fragment.selectedRadioButton.setChecked(false);
		}
		
		button.setChecked(true);
		adapter.fragment.selectedRadioButton = button;
		
		// Storing the package name lets getView check the right row again after the refresh below,
		// since recycled views may now show other apps.
		adapter.fragment.packageName = info.activityInfo.packageName;

		// Forzare il refresh in modo che i radio button posteriori si unchecked
		adapter.notifyDataSetChanged();
	}
}
