/*
 * Car mode screen built on ModeActivity, sharing its mode, tagUid and modeProvider state with the
 * base class. A caller builds the intent with createIntent. onCreate sets the mode, reads
 * gpsRequired and binds the four action buttons and the two toggles, and onLaunch takes the
 * provider from the launch intent. The provider and gpsRequired can later be replaced by
 * onNewIntent or onRestoreInstanceState, and onSaveInstanceState writes them back under the same
 * keys. On every start the timer, GPS tracking (when required) and the notification cleanup run
 * again. Confirming exit requests one last fix before the base exit handling.
 */
package com.belrovel.cellularline.nfcgenius.activities.carmode;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.belrovel.android.baseapp.BaseDialog;
import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.mode.ModeActivity;

import java.util.List;

import unnamed.ActionMode;
import unnamed.BaseAction;
import unnamed.CarModeMessageDialog;
import unnamed.CarModeEmptyDialog;
import unnamed.CarModeBluetoothClickListener;
import unnamed.CarModeWifiClickListener;
import unnamed.GeoPoint;
import unnamed.GpsPosition;
import unnamed.GpsPositionStore;
import unnamed.IntentHelper;
import unnamed.IntentRepository;
import unnamed.ModeProvider;

/**
 * Car dashboard: four configurable action buttons (navigator, music player, contacts and find car
 * by default), Bluetooth and Wi-Fi toggles and a clock. When the car tag asks for GPS (a gps_onoff
 * task), GPS tracking runs while the screen is visible and the position is saved when car mode is
 * left.
 */
public class CarModeActivity extends ModeActivity {
	/**
	 * Puts in no "gpsRequired" extra, so gpsRequired stays false unless the caller adds one. The
	 * keys must match those read in onCreate, onLaunch, onNewIntent and the saved-state methods.
	 */
	public static final Intent createIntent(Context context,
			ModeProvider modeExecution, String tagUid) {
		Intent intent = new Intent(context, CarModeActivity.class);
		intent.putExtra("tagExecution", modeExecution);
		intent.putExtra("tagUID", tagUid);
		// An existing instance is reused and receives onNewIntent, and activities above it are
		// cleared.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	/**
	 * The "gpsRequired" extra ExecutorActivity adds to the intent.
	 */
	private boolean gpsRequired = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is already in place while the base onCreate runs.
		mode = ActionMode.CarMode;
		super.onCreate(savedInstanceState);

		// After a recreation this launch value is used by the first onStart, and
		// onRestoreInstanceState replaces it only afterwards.
		gpsRequired = getIntent().getBooleanExtra("gpsRequired", false);

		enableNfcForegroundDispatch();
		setExitPrompt(2500, R.string.backPressedConfirm_message);

		// Must come before the findViewById calls below, or they return null.
		setContentView(R.layout.mode_car);

		// loadIntents must return at least four actions; buttons 1 to 4 take indexes 0 to 3.
		List<BaseAction> intents = IntentRepository.getInstance().loadIntents(ActionMode.CarMode, tagUid, this);

		Button button1 = (Button) findViewById(R.id.carmode_button_1);
		bindAction(button1, intents.get(0));

		Button button2 = (Button) findViewById(R.id.carmode_button_2);
		bindAction(button2, intents.get(1));

		Button button3 = (Button) findViewById(R.id.carmode_button_3);
		bindAction(button3, intents.get(2));

		Button button4 = (Button) findViewById(R.id.carmode_button_4);
		bindAction(button4, intents.get(3));

		Button bluetooth = (Button) findViewById(R.id.carmode_bluetooth);
		// The listeners keep this activity and call back into toggleBluetooth and toggleWifi,
		// which pass this layout's button ids on to the base class.
		bluetooth.setOnClickListener(new CarModeBluetoothClickListener(this));

		Button wifi = (Button) findViewById(R.id.carmode_wifi);
		wifi.setOnClickListener(new CarModeWifiClickListener(this));
	}

	@Override
	protected void onLaunch() {
		super.onLaunch();

		// Taken from the launch intent here. onNewIntent and onRestoreInstanceState may replace it
		// later.
		modeProvider = getIntent().getParcelableExtra(
				"tagExecution");
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onTimerTick refreshes the clock, the date and both toggle icons.
		startTimer(1000);
		// BaseActivity.onStop stops GPS tracking, so it is started again on every start.
		if (gpsRequired) {
			startLocationUpdates();
		}

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 1 is removed each time the screen becomes visible.
		manager.cancel(1);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Android calls this after onStart, so a restored gpsRequired applies from the next
		// onStart. The restored provider replaces the one onLaunch read.
		modeProvider = savedInstanceState
				.getParcelable("tagExecution");
		gpsRequired = savedInstanceState.getBoolean("gpsRequired");
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putParcelable(
				"tagExecution", modeProvider);
		// Stored under the same keys that onRestoreInstanceState reads.
		savedInstanceState.putBoolean("gpsRequired", gpsRequired);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		ModeProvider profileExecution = intent
				.getParcelableExtra("tagExecution");
		// An intent without the extras keeps the current provider and GPS setting.
		if (profileExecution != null) {
			modeProvider = profileExecution;
		}
		// hasExtra is checked because getBooleanExtra with its default would turn a true setting
		// into false whenever an intent arrives without the extra.
		if (intent.hasExtra("gpsRequired")) {
			gpsRequired = intent.getBooleanExtra("gpsRequired", false);
		}
	}

	@Override
	protected void onExitConfirmed() {
		// Leaving car mode is where the car is parked: the current GPS fix is saved through
		// onLocationReady, or createGpsDialog reports that none is available.
		if (gpsRequired) {
			// The request is made before the base exit handling, so it is already pending when
			// super.onExitConfirmed runs.
			requestLocation();
		}
		super.onExitConfirmed();
	}

	/**
	 * Find car: walking navigation to the latest saved position, which is then marked as started.
	 * Nothing happens while no position is saved.
	 */
	public void findCar() {
		// Returns null when no position has been saved, and the method then does nothing.
		GpsPosition pos = GpsPositionStore.findLatest();
		if (pos != null) {
			startActivity(IntentHelper.navigationIntent(new GeoPoint(pos.getLatitude().doubleValue(), pos.getLongitude().doubleValue()), IntentHelper.TRAVEL_WALKING));
			// The position is marked only after the navigation intent has been started.
			GpsPositionStore.markFindCarStarted();
		}
	}

	/**
	 * Toggles Bluetooth (the carmode_bluetooth button).
	 */
	public void toggleBluetooth() {
		// The overload taking the view id lets the base class update that button.
		toggleBluetooth(R.id.carmode_bluetooth);
	}

	/**
	 * Toggles Wi-Fi (the carmode_wifi button).
	 */
	public void toggleWifi() {
		toggleWifi(R.id.carmode_wifi);
	}

	/**
	 * Called by startLocationUpdates when GPS is switched off.
	 */
	@Override
	protected void onGpsUnavailable() {
		// Shown at once, unlike the dialog from createGpsDialog, which is returned for the base
		// class to show when no fix is available on exit.
		BaseMessageDialog dialog = new CarModeMessageDialog(this);
		dialog.setCancelable(true);
		dialog.setPositiveButton(R.string.dialog_ok_button);
		dialog.setMessage(R.string.dialog_readGpsLocationUnavailable_message);
		showDialog(dialog);
	}

	@Override
	protected BaseDialog createGpsDialog() {
		// CarModeEmptyDialog's positive action is empty, so OK does nothing more than the base
		// dialog does, and being cancelable lets Back close it.
		BaseMessageDialog dialog = new CarModeEmptyDialog(this);
		dialog.setCancelable(true);
		dialog.setPositiveButton(R.string.dialog_ok_button);
		dialog.setMessage(R.string.dialog_readGpsLocationUnavailable_message);
		return dialog;
	}

	@Override
	public void onTimerTick() {
		// Runs on each tick of startTimer(1000) and passes this layout's toggle ids, so the same
		// base routine can serve other mode screens.
		updateClockAndToggles(R.id.carmode_bluetooth, R.id.carmode_wifi);
	}
}
