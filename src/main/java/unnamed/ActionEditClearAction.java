/*
 * Menu item that asks before clearing the editor. It keeps ActionItem's default availability, so
 * it is always shown, and on selection it casts the activity it receives and opens the editor's
 * clear dialog. The clearing itself happens elsewhere.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;

/**
 * Menu action that opens the clear confirmation dialog. The target must be an ActionEditActivity.
 */
public class ActionEditClearAction extends ActionItem {
	final ActionEditActivity activity;
	
	public ActionEditClearAction(ActionEditActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public void onMenuSelected(BaseActivity targetActivity) {
		ActionEditActivity activty = (ActionEditActivity) targetActivity;
		// Opens the dialog only; nothing is cleared until the user confirms.
		activty.showClearDialog();
	}
}
