/*
 * Message dialog whose positive button clears the tag held by the action editing activity, with
 * all other dialog behavior taken from BaseMessageDialog.
 */
package unnamed;

import android.app.Activity;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;

public class ActionEditMessageDialog extends BaseMessageDialog {
	final ActionEditActivity activity;
	
	public ActionEditMessageDialog(ActionEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPositiveAction(Activity activty) {
		activity.clearTag();
	}
}
