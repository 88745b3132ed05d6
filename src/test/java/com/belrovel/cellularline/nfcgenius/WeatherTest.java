/*
 * Runs the home and sleep screens against a local WeatherServer on port 80 and a CityGeocoder that
 * knows only a few exact latitudes. fixAt moves the main looper's clock past the screens' fix
 * interval, delivers a network fix and drains the looper, so what the fix triggers has run before
 * assertWeather compares the city text and the icon's resource id. setUp starts the server and
 * enables the network provider. tearDown stops the server so the next test can bind the port
 * again.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.activities.homemode.HomeModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.ActionProfile;
import unnamed.ModeProvider;
import weather.WeatherServer;

/**
 * Weather on the home and sleep screens: a network fix, the Geocoder's city, the request to the weather
 * service (the stand-in of stubs/weather on 127.0.0.1:80, named through stubs/hosts), the city and its icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherTest.CityGeocoder.class)
public class WeatherTest {
	/**
	 * One tag id is used for both the profile and the intent, so the screen is opened for the tag
	 * the profile belongs to.
	 */
	private static final String UID = "04A1B2C3D4E5F6";
	private Application app;
	private WeatherServer server;
	private LocationManager locations;

	/** The host's geocoder: a few places by their coordinates, nothing at sea. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// The comparison is exact, so only the literal latitudes the tests pass match, and
			// longitude is ignored: 45.19 gives Pavia, which WeatherServer does not know, while
			// 43.0 gives no city.
			String city = latitude == 45.46 ? "Milano" : latitude == 41.9 ? "Roma" : latitude == 45.19 ? "Pavia"
					: latitude == 44.7 ? "Reggio Emilia" : latitude == 45.16 ? "Mantova" : null;
			if (city == null) {
				// An empty list is the geocoder's answer for a fix with no address.
				return Collections.emptyList();
			}
			Address address = new Address(Locale.ITALY);
			address.setLocality(city);
			return Collections.singletonList(address);
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new WeatherServer(80);
		server.start();
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// simulateLocation in fixAt uses this provider, which must be enabled for the fix to reach
		// the screens' listeners.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// WeatherTask runs where it is executed; its answer still comes back through the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent intentFor(String mode) {
		ActionProfile profile = new ActionProfile(mode);
		profile.setTagUid(UID);
		ModeProvider provider = new ModeProvider(profile, mode, "", 0);
		// Any mode other than home gives a sleep-mode intent.
		return "home".equals(mode) ? HomeModeActivity.createIntent(app, provider, UID) : SleepModeActivity.createIntent(app, provider, UID);
	}

	private void fixAt(double latitude, double longitude) {
		// the screens ask for at most one network fix every 5 minutes
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertWeather(Activity activity, String city, int icon) {
		assertEquals(city, ((TextView) activity.findViewById(R.id.meteoTxt)).getText().toString());
		// Icons are compared by the resource id their drawable was created from.
		assertEquals(icon, shadowOf(((ImageView) activity.findViewById(R.id.meteoImage)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void homeShowsTheCityOfTheNetworkFixAndItsWeather() {
		ActivityController<HomeModeActivity> controller = Robolectric.buildActivity(HomeModeActivity.class, intentFor("home")).setup();
		// 45.46 is Milano, which the server codes 800, shown as the sunny icon.
		fixAt(45.46, 9.19);
		assertWeather(controller.get(), "Milano", R.drawable.ic_weather_sunny);

		// a new screen (after rotation) shows the saved weather without waiting for a fix
		controller.recreate();
		assertWeather(controller.get(), "Milano", R.drawable.ic_weather_sunny);
	}

	@Test
	public void sleepShowsTheCityOfTheNetworkFixAndItsWeather() {
		SleepModeActivity sleep = Robolectric.buildActivity(SleepModeActivity.class, intentFor("sleep")).setup().get();
		// 41.9 is Roma, coded 801, which gives the cloud-and-sun icon.
		fixAt(41.9, 12.5);
		assertWeather(sleep, "Roma", R.drawable.ic_weather_cloud_sun);
	}

	@Test
	public void aCityTheServiceDoesNotKnowOrAFixWithoutAddressLeavesTheWeatherShown() {
		HomeModeActivity home = Robolectric.buildActivity(HomeModeActivity.class, intentFor("home")).setup().get();
		fixAt(45.46, 9.19);
		// Pavia gets the service's 404 and 43.0 gets no address; neither replaces Milano.
		fixAt(45.19, 9.16);
		assertWeather(home, "Milano", R.drawable.ic_weather_sunny);
		fixAt(43.0, 8.0);
		assertWeather(home, "Milano", R.drawable.ic_weather_sunny);
	}

	@Test
	public void aServiceThatDoesNotAnswerIsLoggedWithItsCause() {
		Robolectric.buildActivity(HomeModeActivity.class, intentFor("home")).setup();
		// The server is stopped before the fix, so the request finds the port closed; only the
		// first RequestError entry is checked.
		server.stop();
		fixAt(45.46, 9.19);
		assertTrue(ShadowLog.getLogsForTag("RequestError").get(0).msg.contains("Connection refused"));
	}

	@Test
	public void aCityWithASpaceInItsNameGetsItsWeather() {
		HomeModeActivity home = Robolectric.buildActivity(HomeModeActivity.class, intentFor("home")).setup().get();
		// The space must survive encoding in the query: the server decodes q and finds reggio
		// emilia, code 500, which gives rain.
		fixAt(44.7, 10.63);
		assertWeather(home, "Reggio Emilia", R.drawable.ic_weather_rain);
	}

	@Test
	public void fogShowsTheCloudyIcon() {
		HomeModeActivity home = Robolectric.buildActivity(HomeModeActivity.class, intentFor("home")).setup().get();
		fixAt(45.16, 10.79);
		assertWeather(home, "Mantova", R.drawable.ic_weather_cloudy);
		// The sleep screen gets its own fix six minutes later and must map 741 to the same icon.
		SleepModeActivity sleep = Robolectric.buildActivity(SleepModeActivity.class, intentFor("sleep")).setup().get();
		fixAt(45.16, 10.79);
		assertWeather(sleep, "Mantova", R.drawable.ic_weather_cloudy);
	}
}
