/*
 * Message dialog tied to the car mode activity; it stores the activity but overrides nothing from
 * BaseMessageDialog.
 */
package unnamed;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;

public class CarModeMessageDialog extends BaseMessageDialog {
	final CarModeActivity activity;
	
	public CarModeMessageDialog(CarModeActivity activity) {
		super();
		this.activity = activity;
	}
}
