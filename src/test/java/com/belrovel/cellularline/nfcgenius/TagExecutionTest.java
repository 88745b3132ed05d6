/*
 * Drives whole tag reads end to end through the TagReads helpers, against real wifi, bluetooth and
 * audio system services. A stored profile is built for a stub tag, and ExecutorActivity reads the
 * tag and picks the next screen. ExecuteTasksActivity then runs the profile's tasks one by one as
 * frames advance, and starts a follow-up screen. The tests check the settings after each task and
 * the follow-up each profile opens. They also check that two backs from car mode put back only the
 * settings the tag changed. setUp makes async work run inline and pauses the choreographer, so
 * every step is timed by frames() and looper idling.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belrovel.cellularline.nfcgenius.TagReads.configuredTag;
import static com.belrovel.cellularline.nfcgenius.TagReads.delivered;
import static com.belrovel.cellularline.nfcgenius.TagReads.frames;
import static com.belrovel.cellularline.nfcgenius.TagReads.installApp;
import static com.belrovel.cellularline.nfcgenius.TagReads.lastStarted;
import static com.belrovel.cellularline.nfcgenius.TagReads.read;
import static com.belrovel.cellularline.nfcgenius.TagReads.runTasks;
import static com.belrovel.cellularline.nfcgenius.TagReads.slot;
import static com.belrovel.cellularline.nfcgenius.TagReads.task;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.nfc.Tag;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.activities.actionprofiles.ActionProfilesActivity;
import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.custommode.CustomModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.executor.ExecuteTasksActivity;
import com.belrovel.cellularline.nfcgenius.activities.executor.ExecutorActivity;
import com.belrovel.cellularline.nfcgenius.activities.homemode.HomeModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionDao;
import unnamed.ActionProfile;

/**
 * A tag read through ExecutorActivity runs its tasks in ExecuteTasksActivity and opens its
 * follow-up screen; leaving a mode screen with two backs restores the captured settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {nfc.ShadowBasicTagTechnology.class, nfc.ShadowNdef.class, nfc.ShadowNdefFormatable.class})
public class TagExecutionTest {

	// Captured in setUp; each test sets a starting state on these services and then checks what
	// the tasks and the mode screen leave behind.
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
		// A task's background work runs inside execute(); its result still comes back through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Frames (and so the icons' fade-in) advance only with the test's clock.
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void unknownTagOpensTheProfilePicker() {
		// A null profile name stores no profile, so the app does not know this tag.
		Tag tag = configuredTag(null);
		Intent next = read(tag);
		assertEquals(ActionProfilesActivity.class.getName(), next.getComponent().getClassName());
		// The picker receives the read tag itself, matched by its id.
		assertArrayEquals(tag.getId(), ((Tag) next.getParcelableExtra("tag")).getId());
		ActionProfilesActivity picker = Robolectric.buildActivity(ActionProfilesActivity.class, delivered(next)).setup().get();
		// The picker offers five profile rows.
		assertEquals(5, ((ListView) picker.findViewById(R.id.action_profiles_list)).getAdapter().getCount());
	}

	@Test
	public void carTagRunsItsTasksInTurnOpensCarModeAndTwoBacksRestoreTheSettings() {
		// Starting state: wifi on, bluetooth off, normal ringer; the tag reverses each of them.
		wifi.setWifiEnabled(true);
		bluetooth.disable();
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		Tag tag = configuredTag("car", task("wifi_onoff", "enable", "false"), task("bluetooth_onoff", "enable", "true"),
				task("ring_mode", "mode", "VIBRATE"));

		Intent next = read(tag);
		assertEquals(ExecuteTasksActivity.class.getName(), next.getComponent().getClassName());
		ExecuteTasksActivity tasks = Robolectric.buildActivity(ExecuteTasksActivity.class, delivered(next)).setup().get();
		TextView title = tasks.findViewById(R.id.profileTitle);
		assertEquals(app.getString(R.string.profile_car_title), title.getText().toString());
		// Index 1 of the compound drawables is the top one, which carries the car profile's
		// execute icon.
		assertEquals(R.drawable.ic_profile_car_execute, shadowOf(title.getCompoundDrawables()[1]).getCreatedFromResId());
		int[] icons = {R.drawable.ic_task_wifi_onoff_off, R.drawable.ic_task_bluetooth_onoff_on, R.drawable.ic_task_ring_mode_vibrate};
		boolean[] wifiOn = {false, false, false}, bluetoothOn = {false, true, true};
		// In each round, slot i shows its task's icon while slot i+1 is still hidden, and then 900
		// ms of frames let task i run. After task 0, wifi is off and bluetooth is still off. After
		// task 1, bluetooth is on. Task 2 only changes the ringer, which is checked after the
		// loop.
		for (int i = 0; i < 3; i++) {
			assertEquals("slot " + i, View.VISIBLE, slot(tasks, i).getVisibility());
			assertEquals("slot " + i, icons[i], shadowOf(slot(tasks, i).getDrawable()).getCreatedFromResId());
			if (i < 2) {
				assertEquals("slot " + (i + 1) + " waits", View.INVISIBLE, slot(tasks, i + 1).getVisibility());
			}
			frames(900);
			assertEquals("wifi after task " + i, wifiOn[i], wifi.isWifiEnabled());
			assertEquals("bluetooth after task " + i, bluetoothOn[i], bluetooth.isEnabled());
		}
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		// Once the last task has run, the runner finishes and has started the car screen.
		assertTrue(tasks.isFinishing());

		Intent carIntent = lastStarted(tasks);
		assertEquals(CarModeActivity.class.getName(), carIntent.getComponent().getClassName());
		// This tag has no gps task, so car mode is told that GPS is not required.
		assertFalse(carIntent.getBooleanExtra("gpsRequired", true));
		CarModeActivity car = Robolectric.buildActivity(CarModeActivity.class, delivered(carIntent)).setup().get();
		// The first back only shows the confirm toast: the screen stays and wifi is still off, as
		// the tag left it.
		car.onBackPressed();
		assertEquals(app.getString(R.string.backPressedConfirm_message), ShadowToast.getTextOfLatestToast());
		assertFalse(car.isFinishing());
		assertFalse(wifi.isWifiEnabled());
		// The second back finishes the screen, and idling lets the restore run. It brings back
		// wifi on, bluetooth off and the normal ringer, as they were before the tasks.
		car.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(car.isFinishing());
		assertTrue(wifi.isWifiEnabled());
		assertFalse(bluetooth.isEnabled());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void leavingRestoresOnlyWhatTheTagChanged() {
		// A car tag with a gps task: car mode tracks GPS; the user turns bluetooth and wifi on there.
		wifi.setWifiEnabled(false);
		bluetooth.disable();
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// The gps task makes gpsRequired true, and ring_mode with mode ON moves the ringer from
		// silent to normal.
		Tag tag = configuredTag("car", task("gps_onoff", "enable", "true"), task("ring_mode", "mode", "ON", "volume", "100"));
		ExecuteTasksActivity tasks = runTasks(read(tag));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		Intent carIntent = lastStarted(tasks);
		assertTrue(carIntent.getBooleanExtra("gpsRequired", false));
		CarModeActivity car = Robolectric.buildActivity(CarModeActivity.class, delivered(carIntent)).setup().get();
		// These changes are made by the user inside car mode, not by any tag task.
		car.findViewById(R.id.carmode_bluetooth).performClick();
		car.findViewById(R.id.carmode_wifi).performClick();
		assertTrue(bluetooth.isEnabled());
		assertTrue(wifi.isWifiEnabled());

		// Only the ringer, which a tag task changed, is put back; bluetooth and wifi keep what the
		// user set in car mode.
		car.onBackPressed();
		car.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(car.isFinishing());
		assertEquals("the silenced ringer comes back", AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertTrue("the tag had no bluetooth task", bluetooth.isEnabled());
		assertTrue("the tag had no wifi task", wifi.isWifiEnabled());
	}

	@Test
	public void eachProfileOpensItsScreenAndTheLastMatchingTaskWins() {
		// A launchable app, so the launch_application task has an activity to start.
		installApp("org.example.player");
		assertEquals(SleepModeActivity.class.getName(), followUp(configuredTag("sleep", task("wifi_onoff", "enable", "true"))));
		assertEquals(HomeModeActivity.class.getName(), followUp(configuredTag("home", task("actionmenu_onoff", "enable", "true"))));
		// With the action menu disabled, the office profile opens no screen.
		assertNull("office without the action menu", followUp(configuredTag("office", task("actionmenu_onoff", "enable", "false"))));
		// Both custom tags hold the same two tasks in opposite order. With launch_application
		// last, the player's Main activity opens; with actionmenu_onoff last, the custom mode
		// screen opens.
		assertEquals("org.example.player.Main", followUp(configuredTag("custom", task("actionmenu_onoff", "enable", "true"),
				task("launch_application", "packageName", "org.example.player"))));
		assertEquals(CustomModeActivity.class.getName(), followUp(configuredTag("custom",
				task("launch_application", "packageName", "org.example.player"), task("actionmenu_onoff", "enable", "true"))));
	}

	@Test
	public void profileWithoutTasksOpensItsScreenDirectly() {
		// A profile without tasks skips ExecuteTasksActivity: ExecutorActivity starts the mode
		// screen itself.
		Intent car = read(configuredTag("car"));
		assertEquals(CarModeActivity.class.getName(), car.getComponent().getClassName());
		assertFalse(car.getBooleanExtra("gpsRequired", true));
		assertEquals(SleepModeActivity.class.getName(), read(configuredTag("sleep")).getComponent().getClassName());
		// With no action menu task, the home profile opens nothing, so read returns null.
		assertNull("home opens only with the action menu", read(configuredTag("home")));
	}

	@Test
	public void storedTitleIsShownWhileTheTasksRun() {
		Tag tag = configuredTag("custom", task("wifi_onoff", "enable", "true"));
		// The title is changed on the stored profile, and the run screen shows what is stored.
		ActionProfile profile = ActionDao.findByTag(tag);
		profile.setTitle("Palestra");
		ActionDao.saveProfile(profile);
		ExecuteTasksActivity tasks = Robolectric.buildActivity(ExecuteTasksActivity.class, delivered(read(tag))).setup().get();
		TextView title = tasks.findViewById(R.id.profileTitle);
		assertEquals("Palestra", title.getText().toString());
		// The icon still follows the custom profile, whatever the title.
		assertEquals(R.drawable.ic_profile_custom_execute, shadowOf(title.getCompoundDrawables()[1]).getCreatedFromResId());
	}

	@Test
	public void withOtherScreensInItsTaskTheRunOpensTheFollowUpOnceAndRunsNoTask() {
		wifi.setWifiEnabled(true);
		Intent next = read(configuredTag("sleep", task("wifi_onoff", "enable", "false")));
		// The activity manager reports a task holding two activities, that is, other screens
		// already in the app's task.
		ActivityManager.RunningTaskInfo ours = new ActivityManager.RunningTaskInfo();
		ours.numActivities = 2;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(ours));
		ExecuteTasksActivity tasks = Robolectric.buildActivity(ExecuteTasksActivity.class, delivered(next)).setup().get();
		// 1800 ms of frames is enough for the wifi task to run; wifi still being on afterwards
		// shows that it never ran.
		frames(1800);
		assertTrue(tasks.isFinishing());
		assertTrue(wifi.isWifiEnabled());
		assertEquals(SleepModeActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
		// The queue is empty after the first intent, so the follow-up was started exactly once.
		assertNull(shadowOf(tasks).getNextStartedActivity());
	}

	/** Class name of the screen opened once the tag's tasks have run, or null if none opens. */
	private String followUp(Tag tag) {
		// runTasks asserts that the read led to ExecuteTasksActivity, so this helper only suits
		// tags whose profile has tasks.
		Intent next = lastStarted(runTasks(read(tag)));
		return next == null ? null : next.getComponent().getClassName();
	}
}
