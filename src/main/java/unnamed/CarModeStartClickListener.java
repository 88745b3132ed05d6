package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;

/**
 * Start button handler that calls logRunningTasks on the car mode activity.
 */
public class CarModeStartClickListener implements View.OnClickListener {
	final CarModeActivity activity;
	
	public CarModeStartClickListener(CarModeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.logRunningTasks();
	}
}
