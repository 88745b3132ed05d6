/*
 * Custom mode screen on ModeActivity; its flow matches car mode, without GPS tracking.
 * createIntent builds the launch intent. onCreate sets the mode before the base setup, then binds
 * the four action buttons and the two toggles. onLaunch, onNewIntent and onRestoreInstanceState
 * all write the shared modeProvider field, and onSaveInstanceState keeps it across recreation.
 * onStart restarts the clock timer, reads the next alarm and clears notification 1. openNavigator
 * overrides the base action so that a configured navigation app is launched, and a dialog is shown
 * when that app can't be started.
 */
package com.belrovel.cellularline.nfcgenius.activities.custommode;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import java.util.List;

import unnamed.ActionMode;
import unnamed.BaseAction;
import unnamed.CustomModeAlarmClickListener;
import unnamed.CustomModeEmptyDialog;
import unnamed.CustomModeBluetoothClickListener;
import unnamed.CustomModeNavigatorDialog;
import unnamed.CustomModeWifiClickListener;
import unnamed.IntentHelper;
import unnamed.IntentRepository;
import unnamed.ModeProvider;

/**
 * Custom mode activity, which shows four configurable action buttons, the clock, the next alarm
 * and the Bluetooth and WiFi toggles.
 */
public class CustomModeActivity extends ModeActivity {

    /**
     * The extra keys must match those read in onLaunch, onNewIntent and onRestoreInstanceState.
     * With SINGLE_TOP and CLEAR_TOP, a running instance is brought to front and gets the intent
     * through onNewIntent.
     */
    public static final Intent createIntent(Context context, ModeProvider modeProvider, String tagUid) {
        Intent intent = new Intent(context, CustomModeActivity.class);
        // This class never reads "tagUID" itself; onCreate passes the inherited tagUid field to
        // loadIntents.
        intent.putExtra("tagExecution", modeProvider);
        intent.putExtra("tagUID", tagUid);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the mode is already in place if the base class reads it
        // during creation.
        mode = ActionMode.Custom;

        super.onCreate(savedInstanceState);

        enableNfcForegroundDispatch();
        setExitPrompt(2500, R.string.backPressedConfirm_message);
        // Must come before the findViewById calls, which look up views in this layout.
        setContentView(R.layout.mode_custom);
        // The four buttons are bound by index, so loadIntents must return at least four actions,
        // or get throws IndexOutOfBoundsException.
        List<BaseAction> intents = IntentRepository.getInstance().loadIntents(ActionMode.Custom, tagUid, this);
        Button buttonTask1 = (Button)findViewById(R.id.custommode_button_1);
        bindAction(buttonTask1, intents.get(0));
        Button buttonTask2 = (Button)findViewById(R.id.custommode_button_2);
        bindAction(buttonTask2, intents.get(1));
        Button buttonTask3 = (Button)findViewById(R.id.custommode_button_3);
        bindAction(buttonTask3, intents.get(2));
        Button buttonTask4 = (Button)findViewById(R.id.custommode_button_4);
        bindAction(buttonTask4, intents.get(3));

        Button bluetoothButton = (Button)findViewById(R.id.custommode_bluetooth);
        // The listeners keep this activity and call its public toggleBluetooth and toggleWifi,
        // which forward this layout's button ids.
        bluetoothButton.setOnClickListener(new CustomModeBluetoothClickListener(this));

        Button wifiButton = (Button)findViewById(R.id.custommode_wifi);
        wifiButton.setOnClickListener(new CustomModeWifiClickListener(this));
    }

    /**
     * Runs only from onStart, not from the timer, so an alarm set while the screen is visible
     * appears only after the next start. Each call also sets a new click listener on the alarm
     * layout, replacing the one from the call before.
     */
    private void updateNextAlarm() {
        // A null or empty value means no alarm is set, and the text is then hidden.
        String nextAlarm = Settings.System.getString(getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        TextView alarmText = (TextView)findViewById(R.id.alarmNextText);

        // The null test comes first, because calling equals on a null value would throw.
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
        alarmLayout.setOnClickListener(new CustomModeAlarmClickListener(this));
    }

    @Override
    protected void onLaunch() {
        super.onLaunch();

        // Only the provider is read here; unlike car mode, no GPS flag is read.
        modeProvider = getIntent().getParcelableExtra("tagExecution");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The one-second ticks refresh the clock and the toggle icons through onTimerTick.
        startTimer(1000);
        updateNextAlarm();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification with id 1 every time the activity becomes visible.
        notificationManager.cancel(1);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so the saved provider replaces the one onLaunch took
        // from the intent.
        modeProvider = savedInstanceState.getParcelable("tagExecution");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ModeProvider modeProviderFromNewIntent = intent.getParcelableExtra("tagExecution");
        // A new intent without the extra keeps the current provider.
        if (modeProviderFromNewIntent != null) {
            modeProvider = modeProviderFromNewIntent;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onRestoreInstanceState and onLaunch read.
        outState.putParcelable("tagExecution", modeProvider);
    }

    /**
     * Launches the configured navigation application.
     */
    @Override
    protected void openNavigator() {
        // The stored value is a package name. If it is missing or has no launch intent, the code
        // falls through to the configuration dialog.
        String navigator = App.getInstance().getDefaultPreferences().getString("appNavigator", null);
        // getString returns null when the "appNavigator" preference has never been set.
        if (navigator != null) {
            Intent intent = IntentHelper.launchIntent(this, navigator);
            // launchIntent returning null, for example when the app is uninstalled, also leads to
            // the dialog.
            if (intent != null) {
                startActivity(intent);
                // Returning here keeps the dialog from appearing after a successful launch.
                return;
            }
        }
        // The configured application is not available, so shows a dialog asking to open the app configuration
        BaseMessageDialog dialog = new CustomModeNavigatorDialog(this);
        dialog.setPositiveButton(R.string.dialog_ok_button);
        dialog.setNegativeButton(R.string.dialog_cancel_button);
        // The cancel button is enabled so the user can decline; what OK does belongs to
        // CustomModeNavigatorDialog.
        dialog.setNegativeButtonEnabled(true);
        dialog.setMessage(R.string.carmode_startPreferenceNavigator_confirm_message);
        showDialog(dialog);
    }

    /**
     * Turns Bluetooth on or off (the custommode_bluetooth button).
     */
    public void toggleBluetooth() {
        // Passes this layout's button id so the base class updates the matching indicator.
        toggleBluetooth(R.id.custommode_bluetooth);
    }

    /**
     * Toggles WiFi, then refreshes the WiFi indicator (the custommode_wifi button).
     */
    public void toggleWifi() {
        // Same pattern as toggleBluetooth, with this layout's Wi-Fi button id.
        toggleWifi(R.id.custommode_wifi);
    }

    /**
     * Returns a dialog indicating the GPS location is unavailable.
     */
    @Override
    protected BaseDialog createGpsDialog() {
        BaseMessageDialog dialog = new CustomModeEmptyDialog(this);
        // Being cancelable lets Back dismiss the dialog without pressing OK.
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.dialog_ok_button);
        dialog.setMessage(R.string.dialog_readGpsLocationUnavailable_message);
        return dialog;
    }

    @Override
    public void onTimerTick() {
        // Called once a second by startTimer(1000) with this layout's toggle ids; the alarm text
        // is not refreshed here.
        updateClockAndToggles(R.id.custommode_bluetooth, R.id.custommode_wifi);
    }
}
