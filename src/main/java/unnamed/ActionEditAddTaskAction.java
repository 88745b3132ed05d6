/*
 * Menu item that lets the editor add a task. Both overrides cast the activity they receive rather
 * than use the stored field: isAvailable reports the editor's initialized state, and selection
 * calls startTaskAdd. Under ActionItem's rule, the item stays hidden and disabled until the editor
 * is initialized.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;

/**
 * Menu action that starts adding a task. The target activity must be an ActionEditActivity, or the
 * cast throws.
 */
public class ActionEditAddTaskAction extends ActionItem {
	final ActionEditActivity activity;
	
	public ActionEditAddTaskAction(ActionEditActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public boolean isAvailable(BaseActivity targetActivity) {
		ActionEditActivity activty = (ActionEditActivity) targetActivity;
		// Until the editor reports initialized, the item is hidden and disabled, so startTaskAdd
		// can't be reached early.
		return activty.isInitialized();
	}
	
	@Override
	public void onMenuSelected(BaseActivity targetActivity) {
		ActionEditActivity activty = (ActionEditActivity) targetActivity;
		// Acts on the activity passed in, not on the field stored by the constructor.
		activty.startTaskAdd();
	}
}
