package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.belrovel.cellularline.nfcgenius.activities.executor.ExecuteTasksActivity;
import com.belrovel.cellularline.nfcgenius.activities.executor.ExecutorActivity;

import java.time.Duration;

import nfc.NfcTagStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.ActionDao;
import unnamed.ActionProfile;
import unnamed.CollectionUtils;
import unnamed.NfcUtils;
import unnamed.TaskItem;

/**
 * Issue 5: what each task type of a read tag does to the host, seen through its system services.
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
		readAndRun(task("ring_mode", "mode", "OFF"));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		readAndRun(task("ring_mode", "mode", "ON", "volume", "60"));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING) * 60 / 100, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) * 60 / 100,
				audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_RING) > 0);
	}

	@Test
	public void launchApplicationTaskStartsTheAppsLaunchIntent() {
		ComponentName main = new ComponentName("org.example.player", "org.example.player.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		try {
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		ExecuteTasksActivity tasks = readAndRun(task("launch_application", "packageName", "org.example.player"));
		Intent started = shadowOf(tasks).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertNull("nothing else opens", shadowOf(tasks).getNextStartedActivity());
	}

	@Test
	public void gpsAndActionMenuTasksChangeNoSetting() {
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = location.isProviderEnabled(LocationManager.GPS_PROVIDER);
		wifi.setWifiEnabled(false);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		ExecuteTasksActivity tasks = readAndRun(task("gps_onoff", "enable", String.valueOf(!gps)),
				task("actionmenu_onoff", "enable", "false"));
		assertEquals(gps ? R.drawable.ic_task_gps_onoff_off : R.drawable.ic_task_gps_onoff_on,
				shadowOf(slot(tasks, 0).getDrawable()).getCreatedFromResId());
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
		boolean data = telephony.isDataEnabled();
		wifi.setWifiEnabled(true);
		ExecuteTasksActivity tasks = readAndRun(task("mobiledata_onoff", "enable", String.valueOf(!data)),
				task("wifi_onoff", "enable", "false"));
		assertEquals(data ? R.drawable.ic_task_mobiledata_onoff_off : R.drawable.ic_task_mobiledata_onoff_on,
				shadowOf(slot(tasks, 0).getDrawable()).getCreatedFromResId());
		assertEquals(data, telephony.isDataEnabled());
		assertFalse(wifi.isWifiEnabled());
	}

	private static TaskItem task(String name, String... params) {
		return new TaskItem(name, CollectionUtils.pairsToMap(params));
	}

	private static ImageView slot(Activity activity, int i) {
		return activity.findViewById(activity.getResources().getIdentifier("execute_tasks_image_" + i, "id", activity.getPackageName()));
	}

	private static int tagCount = 0;

	/**
	 * Stores an office profile with the tasks for a new tag (as the picker and the task editor store them), reads the
	 * tag as the system delivers it and runs ExecuteTasksActivity frame by frame until it finishes.
	 */
	private ExecuteTasksActivity readAndRun(TaskItem... taskItems) {
		Tag tag = NfcTagStub.create(new byte[] {0x04, 0x6B, 0x42, (byte) ++tagCount, 0x21, 0x43, (byte) 0x81}, true, true,
				new NdefMessage(new NdefRecord[] {NfcUtils.createRecord(app.getPackageName(), null, null),
						NfcUtils.createPackageRecord(app.getPackageName())}));
		ActionProfile profile = new ActionProfile("office");
		profile.setTagUid(NfcUtils.toHex(tag.getId()));
		for (TaskItem item : taskItems) {
			profile.getTasks().add(item);
		}
		ActionDao.saveProfile(profile);

		ExecutorActivity executor = Robolectric.buildActivity(ExecutorActivity.class,
				NfcTagStub.discovered(NfcAdapter.ACTION_NDEF_DISCOVERED, tag)).setup().get();
		ExecuteTasksActivity tasks = Robolectric.buildActivity(ExecuteTasksActivity.class,
				shadowOf(executor).getNextStartedActivity()).setup().get();
		for (int frame = 0; frame < 100 * taskItems.length && !tasks.isFinishing(); frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		assertTrue(tasks.isFinishing());
		return tasks;
	}
}
