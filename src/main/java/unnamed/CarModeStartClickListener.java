package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;

/**
 * Start button handler that calls toggleBluetooth on the car mode activity.
 */
public class CarModeStartClickListener implements View.OnClickListener {
	final CarModeActivity activity;
	
	public CarModeStartClickListener(CarModeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.toggleBluetooth();
	}
}
