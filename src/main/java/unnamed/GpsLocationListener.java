/*
 * Bridges a LocationListener registration to a BaseActivity: each fix is passed unchanged to
 * onLocationReceived, and the activity reference is held for as long as this listener is
 * registered.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.belrovel.android.baseapp.BaseActivity;

/**
 * Hands every GPS fix to the activity. The other callbacks are required below API 30 and do
 * nothing.
 */
public class GpsLocationListener implements LocationListener {
	/**
	 * Receives every fix; set once at construction.
	 */
	final BaseActivity activity;

	public GpsLocationListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		activity.onLocationReceived(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
