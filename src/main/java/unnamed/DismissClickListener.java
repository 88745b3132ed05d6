/*
 * Dialog button listener that only dismisses the dialog it was clicked in and leaves the activity
 * untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
	final ActionEditActivity activity;

	public DismissClickListener(ActionEditActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
