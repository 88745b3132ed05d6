/*
 * Static helpers for the mode screens: a GPS provider check and a launch hook. The hook does
 * nothing, so callers can always call it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

/**
 * Car mode helpers shared by the screens: the GPS check used before GPS tracking starts, and the
 * hook run when a screen is launched with a network connection.
 */
public final class CarModeLauncher {

	/**
	 * True when the GPS location provider is switched on.
	 */
	public static boolean isGpsEnabled(Context context) {
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider counts; network-based location being on still gives false.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Called from onLaunch of the main, home and sleep screens, only while a network is connected.
	 * Car mode itself is opened only by a car tag (ExecutorActivity), and none of these callers
	 * expects another screen or a result, so nothing is started here.
	 */
	public static void launch(Activity activity) {
	}
}
