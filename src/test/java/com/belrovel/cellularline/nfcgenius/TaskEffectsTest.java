/*
 * Checks what each task type does to the host: every test stores an office profile with the given
 * tasks, reads it as a tag and runs ExecuteTasksActivity through readAndRun, then looks at the
 * wifi, audio, Bluetooth, location and telephony services and at the activities started. setUp
 * makes AsyncTask bodies run inline and pauses the choreographer before any activity starts. Each
 * test first sets a service to a state the task should change, or must leave alone, so the
 * assertion shows the task's own effect.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belrovel.cellularline.nfcgenius.TagReads.configuredTag;
import static com.belrovel.cellularline.nfcgenius.TagReads.installApp;
import static com.belrovel.cellularline.nfcgenius.TagReads.read;
import static com.belrovel.cellularline.nfcgenius.TagReads.runTasks;
import static com.belrovel.cellularline.nfcgenius.TagReads.slot;
import static com.belrovel.cellularline.nfcgenius.TagReads.task;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.belrovel.cellularline.nfcgenius.activities.executor.ExecuteTasksActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.TaskItem;

/**
 * What each task type of a read tag does to the host, seen through its system services.
 * The tags use the office profile without the action menu, so no screen follows the tasks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {nfc.ShadowBasicTagTechnology.class, nfc.ShadowNdef.class, nfc.ShadowNdefFormatable.class})
public class TaskEffectsTest {

	private Context app;
	private WifiManager wifi;
	private AudioManager audio;
	private BluetoothAdapter bluetooth;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		bluetooth = BluetoothAdapter.getDefaultAdapter();
		// AsyncTask bodies run on the calling thread, so work a task does in the background has
		// ended by the time readAndRun returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void wifiTaskSwitchesWifiOn() {
		wifi.setWifiEnabled(false);
		readAndRun(task("wifi_onoff", "enable", "true"));
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void bluetoothTaskSwitchesBluetoothOff() {
		bluetooth.enable();
		readAndRun(task("bluetooth_onoff", "enable", "false"));
		assertFalse(bluetooth.isEnabled());
	}

	@Test
	public void ringModeTaskSilencesOrRingsAtTheStoredPercentage() {
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// OFF is stored without a volume and must give the silent mode.
		readAndRun(task("ring_mode", "mode", "OFF"));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		readAndRun(task("ring_mode", "mode", "ON", "volume", "60"));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// The stored 60 is a percentage of each stream's maximum, taken with integer division: a
		// maximum of 7 gives 7 * 60 / 100 = 4. The notification stream follows the same rule.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING) * 60 / 100, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) * 60 / 100,
				audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		// Guards that rounding down still leaves the ring audible.
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_RING) > 0);
	}

	@Test
	public void launchApplicationTaskStartsTheAppsLaunchIntent() {
		// The component installApp returns is the one the task must start.
		ComponentName main = installApp("org.example.player");
		ExecuteTasksActivity tasks = readAndRun(task("launch_application", "packageName", "org.example.player"));
		Intent started = shadowOf(tasks).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
		// Exactly one activity is started, the app's, and no screen of the tasks follows it.
		assertNull("nothing else opens", shadowOf(tasks).getNextStartedActivity());
	}

	@Test
	public void gpsAndActionMenuTasksChangeNoSetting() {
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The task asks for the opposite of the current GPS state: with GPS off it stores enable
		// true, and the expected slot icon is the on one.
		boolean gps = location.isProviderEnabled(LocationManager.GPS_PROVIDER);
		wifi.setWifiEnabled(false);
		// Wifi off and vibrate mode are states neither task may touch; Bluetooth is checked as
		// found.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		ExecuteTasksActivity tasks = readAndRun(task("gps_onoff", "enable", String.valueOf(!gps)),
				task("actionmenu_onoff", "enable", "false"));
		// Slot 0 shows the GPS task's icon for the requested state even though the provider stays
		// as it was.
		assertEquals(gps ? R.drawable.ic_task_gps_onoff_off : R.drawable.ic_task_gps_onoff_on,
				shadowOf(slot(tasks, 0).getDrawable()).getCreatedFromResId());
		// The second slot, the action-menu task stored with false, shows its off icon.
		assertEquals(R.drawable.ic_task_actions_onoff_off, shadowOf(slot(tasks, 1).getDrawable()).getCreatedFromResId());
		assertEquals(gps, location.isProviderEnabled(LocationManager.GPS_PROVIDER));
		assertFalse(wifi.isWifiEnabled());
		assertFalse(bluetooth.isEnabled());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertNull("no screen: the action menu is off", shadowOf(tasks).getNextStartedActivity());
	}

	@Test
	public void mobileDataTaskReachesNoHiddenApiAndTheNextTaskStillRuns() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Read first so the task asks for the opposite state; the setting must still be unchanged
		// afterwards.
		boolean data = telephony.isDataEnabled();
		wifi.setWifiEnabled(true);
		ExecuteTasksActivity tasks = readAndRun(task("mobiledata_onoff", "enable", String.valueOf(!data)),
				task("wifi_onoff", "enable", "false"));
		assertEquals(data ? R.drawable.ic_task_mobiledata_onoff_off : R.drawable.ic_task_mobiledata_onoff_on,
				shadowOf(slot(tasks, 0).getDrawable()).getCreatedFromResId());
		assertEquals(data, telephony.isDataEnabled());
		// The wifi task after it still switched wifi off, so the first task did not stop the run.
		assertFalse(wifi.isWifiEnabled());
	}

	/**
	 * Stores an office profile with the tasks for a new tag (as the picker and the task editor store them), reads the
	 * tag as the system delivers it and runs ExecuteTasksActivity frame by frame until it finishes.
	 */
	private static ExecuteTasksActivity readAndRun(TaskItem... taskItems) {
		return runTasks(read(configuredTag("office", taskItems)));
	}
}
