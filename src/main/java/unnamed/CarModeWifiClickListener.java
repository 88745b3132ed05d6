/*
 * Click listener for the car mode Wi-Fi button. It keeps the activity given at construction and
 * calls toggleWifi on every click.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;

/**
 * Wi-Fi button handler that calls toggleWifi on the car mode activity.
 */
public class CarModeWifiClickListener implements View.OnClickListener {
	final CarModeActivity activity;
	
	public CarModeWifiClickListener(CarModeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored, as in the Bluetooth listener.
		activity.toggleWifi();
	}
}
