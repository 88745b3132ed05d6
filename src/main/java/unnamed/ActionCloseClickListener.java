/*
 * Button listener that closes the action editing screen by finishing the activity passed in at
 * construction; it does nothing else.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;

public class ActionCloseClickListener implements View.OnClickListener {
	final ActionEditActivity activity;

	public ActionCloseClickListener(ActionEditActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
