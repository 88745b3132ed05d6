package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;

/**
 * Stop button handler that calls toggleWifi on the car mode activity.
 */
public class CarModeStopClickListener implements View.OnClickListener {
	final CarModeActivity activity;
	
	public CarModeStopClickListener(CarModeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleWifi();
	}
}
