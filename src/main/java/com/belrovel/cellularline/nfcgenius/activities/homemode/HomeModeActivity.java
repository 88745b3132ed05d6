/*
 * The home/office mode screen. It offers four shortcut buttons bound to the stored actions for
 * this mode and tag, Bluetooth and Wi-Fi toggles, a clock and toggle state refreshed by a
 * one-second timer, the next alarm, and the weather for the current city. modeProvider comes from
 * the launch intent. onNewIntent replaces it when the existing instance is reused, and it is saved
 * and restored with the last weather result. Network location updates run between onStart and
 * onStop. loadMeteoForLocation turns a location into a city and starts a WeatherTask that reports
 * to meteoConditionCallback.
 */
package com.belrovel.cellularline.nfcgenius.activities.homemode;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovel.android.baseapp.BaseDialog;
import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.mode.ModeActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import unnamed.ActionMode;
import unnamed.BaseAction;
import unnamed.CarModeLauncher;
import unnamed.GpsPositionStore;
import unnamed.HomeModeAlarmClickListener;
import unnamed.HomeModeEmptyDialog;
import unnamed.HomeModeBluetoothClickListener;
import unnamed.HomeModeLocationListener;
import unnamed.HomeModeWifiClickListener;
import unnamed.HomeWeatherListener;
import unnamed.IntentRepository;
import unnamed.ModeProvider;
import unnamed.NetworkUtils;
import unnamed.WeatherListener;
import unnamed.WeatherResult;
import unnamed.WeatherTask;

public class HomeModeActivity extends ModeActivity {
	/**
	 * SINGLE_TOP together with CLEAR_TOP removes activities above an existing instance, which then
	 * gets onNewIntent instead of a new instance being created. The extra keys are "tagExecution"
	 * and "tagUID".
	 */
	public static final Intent createIntent(Context context,
			ModeProvider modeExecution, String tagUid) {
		Intent intent = new Intent(context, HomeModeActivity.class);
		intent.putExtra("tagExecution", modeExecution);
		intent.putExtra("tagUID", tagUid);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	/**
	 * The latest weather result, saved only when non-null. onSaveInstanceState casts it to
	 * Serializable, so the runtime object must implement that interface.
	 */
	public WeatherResult meteoCondition;

	/**
	 * One callback serves both new WeatherTask results and values restored from saved state.
	 */
	WeatherListener meteoConditionCallback = new HomeWeatherListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mode is assigned before super.onCreate, so it already holds Home while the base class
		// runs its creation steps.
		mode = ActionMode.Home;
		super.onCreate(savedInstanceState);

		enableNfcForegroundDispatch();
		setExitPrompt(2500, R.string.backPressedConfirm_message);

		setContentView(R.layout.mode_home);

		// The list needs at least four actions, because indexes 0 to 3 are bound to the four
		// buttons in order and fewer would throw IndexOutOfBoundsException.
		List<BaseAction> intents = IntentRepository.getInstance().loadIntents(ActionMode.Home, tagUid, this);

		Button button1 = (Button) findViewById(R.id.homemode_button_1);
		bindAction(button1, intents.get(0));

		Button button2 = (Button) findViewById(R.id.homemode_button_2);
		bindAction(button2, intents.get(1));

		Button button3 = (Button) findViewById(R.id.homemode_button_3);
		bindAction(button3, intents.get(2));

		Button button4 = (Button) findViewById(R.id.homemode_button_4);
		bindAction(button4, intents.get(3));

		Button bluetooth = (Button) findViewById(R.id.homemode_bluetooth);
		bluetooth.setOnClickListener(new HomeModeBluetoothClickListener(this));

		Button wifi = (Button) findViewById(R.id.homemode_wifi);
		wifi.setOnClickListener(new HomeModeWifiClickListener(this));

	}

	@Override
	protected void onLaunch() {
		super.onLaunch();

		modeProvider = getIntent().getParcelableExtra(
				"tagExecution");

		// CarModeLauncher runs only with a network connection. The find-car state is cleared on
		// every launch.
		if (NetworkUtils.isNetworkConnected(this)) {
			CarModeLauncher.launch(this);
		}

		GpsPositionStore.clearFindCarState();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The 1000 ms timer drives onTimerTick. The alarm text and location updates are refreshed
		// each time the screen becomes visible. cancel(1) removes this app's notification with id
		// 1.
		startTimer(1000);
		updateAlarmText();
		startWeatherLocationUpdates();

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(1);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Pairs with startWeatherLocationUpdates in onStart. The manager and listener are recreated on
		// every start, so updates run only while visible.
		locationManager.removeUpdates(locationListener);
		locationManager = null;

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Replaying the restored result through the callback shows the weather again without a new
		// request.
		modeProvider = savedInstanceState
				.getParcelable("tagExecution");

		WeatherResult meteo = (WeatherResult) savedInstanceState
				.getSerializable("meteoCondition");
		if (meteo != null) {
			meteoConditionCallback.onWeatherResult(meteo);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putParcelable(
				"tagExecution", modeProvider);

		if (meteoCondition != null) {
			savedInstanceState.putSerializable(
					"meteoCondition", (Serializable) meteoCondition);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		ModeProvider profileExecution = intent
				.getParcelableExtra("tagExecution");
		// An intent without the extra keeps the current modeProvider.
		if (profileExecution != null) {
			modeProvider = profileExecution;
		}
	}

	LocationManager locationManager;
	LocationListener locationListener;

	private void startWeatherLocationUpdates() {
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new HomeModeLocationListener(this);

		// Uses the network provider with a minimum of 5 * 60 * 1000 = 300000 ms between updates
		// and a minimum distance of 0 m.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 5 * 60 * 1000, 0,
				locationListener);
	}

	public void loadMeteoForLocation(Location location) throws IOException {
		Geocoder geocoder;

		geocoder = new Geocoder(this, Locale.getDefault());
		// Asks for at most one address, and an IOException from the geocoder goes to the caller.
		// Only the first address's locality is sent to WeatherTask, and with no addresses nothing
		// is fetched.
		List<Address> addresses = geocoder.getFromLocation(
				location.getLatitude(), location.getLongitude(), 1);
		if (addresses != null && addresses.size() > 0) {
			String city = addresses.get(0).getLocality();

			WeatherTask meteo = new WeatherTask(meteoConditionCallback);
			meteo.execute(new String[] { city });
		}
	}

	private void updateAlarmText() {
		// A null or empty NEXT_ALARM_FORMATTED hides the text. The icon is tinted white, and the
		// whole alarm layout gets the click listener, set again on every onStart.
		String nextAlarm = Settings.System.getString(
				getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
		final TextView alarmNextText = (TextView) findViewById(R.id.alarmNextText);
		if (nextAlarm == null || nextAlarm.equals("")) {
			alarmNextText.setVisibility(View.GONE);
		} else {
			alarmNextText.setVisibility(View.VISIBLE);
			alarmNextText.setText(nextAlarm);
		}

		ImageView imageView = (ImageView) findViewById(R.id.alarmIcon);
		imageView.setColorFilter(Color.WHITE);

		HomeModeAlarmClickListener alarm = new HomeModeAlarmClickListener(
				this);
		findViewById(R.id.alarmLayout).setOnClickListener(alarm);
	}

	/**
	 * Delegates to the base toggle with this layout's Bluetooth button id.
	 */
	public void toggleBluetooth() {
		toggleBluetooth(R.id.homemode_bluetooth);
	}

	/**
	 * Delegates to the base toggle with this layout's Wi-Fi button id.
	 */
	public void toggleWifi() {
		toggleWifi(R.id.homemode_wifi);
	}

	@Override
	protected BaseDialog createGpsDialog() {
		BaseMessageDialog dialog = new HomeModeEmptyDialog(this);
		dialog.setCancelable(true);
		dialog.setPositiveButton(R.string.dialog_ok_button);
		dialog.setMessage(R.string.dialog_readGpsLocationUnavailable_message);
		return dialog;
	}

	@Override
	public void onTimerTick() {
		updateClockAndToggles(R.id.homemode_bluetooth, R.id.homemode_wifi);
	}
}
