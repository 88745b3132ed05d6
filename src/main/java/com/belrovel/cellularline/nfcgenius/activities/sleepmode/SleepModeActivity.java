/*
 * Runs the sleep-mode screen: four action buttons loaded from IntentRepository for the tag UID,
 * the next system alarm, a timer-driven clock with Bluetooth and WiFi toggles, and weather for the
 * current locality. Network location updates are requested in onCreate and removed in onDestroy.
 * loadWeatherForLocation reverse-geocodes a position and hands the locality to a WeatherTask,
 * whose result reaches meteoCallback. The ModeProvider travels under "tagExecution" through the
 * launch intent, onNewIntent and the saved state, and meteoCondition is saved and replayed on
 * restore.
 */
package com.belrovel.cellularline.nfcgenius.activities.sleepmode;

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
import com.belrovel.cellularline.nfcgenius.App;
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
import unnamed.IntentHelper;
import unnamed.IntentRepository;
import unnamed.ModeProvider;
import unnamed.NetworkUtils;
import unnamed.SleepModeAlarmListener;
import unnamed.SleepModeEmptyDialog;
import unnamed.SleepModeLocationListener;
import unnamed.SleepModePrefsDialog;
import unnamed.SleepModeBluetoothListener;
import unnamed.SleepModeWifiListener;
import unnamed.WeatherInfo;
import unnamed.WeatherResult;
import unnamed.WeatherListener;
import unnamed.WeatherTask;
import unnamed.WeatherUpdateListener;

/**
 * Sleep mode activity, which shows the clock, the next alarm, the weather and the Bluetooth and
 * WiFi toggles.
 */
public class SleepModeActivity extends ModeActivity {
    /**
     * Receives weather results both from WeatherTask and from the condition replayed in
     * onRestoreInstanceState.
     */
    WeatherListener meteoCallback = new WeatherUpdateListener(this);

    /**
     * Last weather result; it is saved in onSaveInstanceState only when non-null.
     */
    public WeatherResult meteoCondition;

    LocationManager locationManager;
    LocationListener weatherLocationListener;

    public static final Intent createIntent(Context context, ModeProvider modeProvider, String tagUid) {
        Intent intent = new Intent(context, SleepModeActivity.class);
        intent.putExtra("tagExecution", modeProvider);
        intent.putExtra("tagUID", tagUid);
        // With SINGLE_TOP and CLEAR_TOP, a relaunch while this activity is on top reaches
        // onNewIntent instead of creating a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the mode is already assigned while the base class's
        // onCreate runs.
        mode = ActionMode.SleepMode;

        super.onCreate(savedInstanceState);

        startWeatherLocationUpdates();

        enableNfcForegroundDispatch();
        setExitPrompt(2500, R.string.backPressedConfirm_message);
        setContentView(R.layout.mode_sleep);
        // The four get calls below need the repository to return at least four actions, or get
        // throws IndexOutOfBoundsException.
        List<BaseAction> intents = IntentRepository.getInstance().loadIntents(ActionMode.SleepMode, tagUid, this);
        Button buttonTask1 = (Button)findViewById(R.id.sleepmode_button_1);
        bindAction(buttonTask1, intents.get(0));
        Button buttonTask2 = (Button)findViewById(R.id.sleepmode_button_2);
        bindAction(buttonTask2, intents.get(1));
        Button buttonTask3 = (Button)findViewById(R.id.sleepmode_button_3);
        bindAction(buttonTask3, intents.get(2));
        Button buttonTask4 = (Button)findViewById(R.id.sleepmode_button_4);
        bindAction(buttonTask4, intents.get(3));

        Button bluetoothButton = (Button)findViewById(R.id.sleepmode_bluetooth);
        bluetoothButton.setOnClickListener(new SleepModeBluetoothListener(SleepModeActivity.this));

        Button wifiButton = (Button)findViewById(R.id.sleepmode_wifi);
        wifiButton.setOnClickListener(new SleepModeWifiListener(this));


    }

    private void updateNextAlarm() {
        // A null or empty system string means no alarm text is shown, so the text view is hidden.
        String nextAlarm = Settings.System.getString(getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        TextView alarmText = (TextView)findViewById(R.id.alarmNextText);

        if (nextAlarm == null || nextAlarm.equals("")) {
            alarmText.setVisibility(View.GONE);
        } else {
            alarmText.setVisibility(View.VISIBLE);
            alarmText.setText(nextAlarm);
        }
        ImageView alarmIcon = (ImageView)findViewById(R.id.alarmIcon);
        // The icon is tinted white.
        alarmIcon.setColorFilter(Color.WHITE);

        View alarmLayout = findViewById(R.id.alarmLayout);
        // A new listener is set on each call, and onStart calls this method every time the
        // activity starts.
        SleepModeAlarmListener alarmListener = new SleepModeAlarmListener(this);
        alarmLayout.setOnClickListener(alarmListener);

    }

    @Override
    protected void onLaunch() {
        super.onLaunch();

        // Reads the provider from the launch intent; onNewIntent and onRestoreInstanceState may
        // replace it later.
        modeProvider = getIntent().getParcelableExtra("tagExecution");
        // CarModeLauncher runs only while a network connection is reported.
        if (NetworkUtils.isNetworkConnected(this)) {
            CarModeLauncher.launch(this);
        }
        // Clears the find car state if already occurred
        GpsPositionStore.clearFindCarState();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts the base timer with 1000; onTimerTick below refreshes the clock and toggle
        // buttons.
        startTimer(1000);
        updateNextAlarm();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels any showing notification posted with id 1.
        notificationManager.cancel(1);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the provider stored by onSaveInstanceState under the same "tagExecution" key.
        modeProvider = savedInstanceState.getParcelable("tagExecution");

        // Restore meteo condition
        WeatherInfo savedCondition = (WeatherInfo)savedInstanceState.getSerializable("meteoCondition");
        if (savedCondition != null) {
            // Replays the saved weather through the normal callback, so the restored UI follows
            // the same path as a fresh result. The stored object must be a WeatherInfo for the
            // cast above to succeed.
            meteoCallback.onWeatherResult(savedCondition);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only a new intent that carries a provider replaces the current one; otherwise the
        // earlier provider is kept.
        ModeProvider modeProviderFromNewIntent = intent.getParcelableExtra("tagExecution");
        if (modeProviderFromNewIntent != null) {
            modeProvider = modeProviderFromNewIntent;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tagExecution", modeProvider);
        if (meteoCondition != null) {
            // The result is stored through a Serializable cast, so the runtime object must
            // implement Serializable.
            outState.putSerializable("meteoCondition", (Serializable) meteoCondition);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with startWeatherLocationUpdates in onCreate.
        locationManager.removeUpdates(weatherLocationListener);
        super.onDestroy();
    }

    private void startWeatherLocationUpdates() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        weatherLocationListener = new SleepModeLocationListener(this);
        // Updates come from the network provider at least 300000 ms (5 minutes) apart; minimum
        // distance 0 means only time limits them.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 0, weatherLocationListener);
    }

    /**
     * Loads the weather conditions for the location associated to the given location.
     *
     * @param location   the location for which load the weather conditions
     * @throws IOException if an I/O error occurs during the reverse geocoding
     */
    public void loadWeatherForLocation(Location location) throws IOException {
        // Perform reverse geocoding for the given location
        Geocoder geoCoder = new Geocoder(this, java.util.Locale.getDefault());
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // Asks for at most one address; the geocoder throws IOException when the network or
        // another I/O step fails, and the caller must handle it.
        List<Address> addresses = geoCoder.getFromLocation(lat, lon, 1);
        // If found an address, then loads the weather conditions
        if (addresses.size() > 0) {
            // getLocality can be null, and the value is passed to the task unchanged.
            String localityName = addresses.get(0).getLocality();
            // The weather result comes back through meteoCallback, not as a return value.
            new WeatherTask(meteoCallback).execute(localityName);
        }
    }

    /**
     * Launches the configured navigation application.
     */
    @Override
    protected void openNavigator() {
        // The preference holds a package name, as written by ApplicationListPreference, and
        // defaults to null when unset.
        String navigator = App.getInstance().getDefaultPreferences().getString("appNavigator", null);
        if (navigator != null) {
            Intent intent = IntentHelper.launchIntent(this, navigator);
            // A null intent means the configured package has no launchable entry, so control falls
            // through to the configuration dialog.
            if (intent != null) {
                startActivity(intent);
                return;
            }
        }
        // The configured application is not available, so shows a dialog asking to open the app configuration
        BaseMessageDialog dialog = new SleepModePrefsDialog(this);
        dialog.setPositiveButton(R.string.dialog_ok_button);
        dialog.setNegativeButton(R.string.dialog_cancel_button);
        // Enables Cancel so the user can dismiss the prompt without opening the preferences.
        dialog.setNegativeButtonEnabled(true);
        dialog.setMessage(R.string.carmode_startPreferenceNavigator_confirm_message);
        showDialog(dialog);
    }

    /**
     * Turns Bluetooth on or off.
     */

    public void toggleBluetooth() {
        // Delegates to the base-class toggle with this layout's Bluetooth button id.
        toggleBluetooth(R.id.sleepmode_bluetooth);
    }

    public void toggleWifi() {
        // Same as toggleBluetooth, for the WiFi button.
        toggleWifi(R.id.sleepmode_wifi);
    }

    /**
     * Returns a dialog indicating the GPS location is unavailable.
     *
     * @return the dialog object
     */
    @Override
    protected BaseDialog createGpsDialog() {
        // An OK-only cancellable notice; the base class decides when to show it.
        BaseMessageDialog dialog = new SleepModeEmptyDialog(this);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.dialog_ok_button);
        dialog.setMessage(R.string.dialog_readGpsLocationUnavailable_message);
        return dialog;
    }

    @Override
    public void onTimerTick() {
        // Passes this layout's toggle ids so the base class can refresh their state on each tick.
        updateClockAndToggles(R.id.sleepmode_bluetooth, R.id.sleepmode_wifi);
    }
}
