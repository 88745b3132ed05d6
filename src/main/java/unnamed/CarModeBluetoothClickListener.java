/*
 * Click listener for the car mode Bluetooth button. It keeps the activity given at construction
 * and calls its public toggleBluetooth on every click, ignoring the clicked view.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;

/**
 * Bluetooth button handler that calls toggleBluetooth on the car mode activity.
 */
public class CarModeBluetoothClickListener implements View.OnClickListener {
	final CarModeActivity activity;
	
	public CarModeBluetoothClickListener(CarModeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view is ignored; the activity's method knows which button to update.
		activity.toggleBluetooth();
	}
}
