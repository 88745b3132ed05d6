/*
 * Shared helpers for the tag tests, kept in a fixed order. configuredTag creates a stub tag
 * carrying the app's NDEF records and stores a profile and tasks for its UID. read delivers the
 * tag to ExecutorActivity and returns the intent it started. delivered passes that intent through
 * a parcel. runTasks, frames and lastStarted then drive ExecuteTasksActivity frame by frame and
 * fetch the screen it opened. Profiles persist through ActionDao, and tagCount keeps each tag's
 * UID different.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ImageView;

import com.belrovel.cellularline.nfcgenius.activities.executor.ExecuteTasksActivity;
import com.belrovel.cellularline.nfcgenius.activities.executor.ExecutorActivity;

import java.time.Duration;

import nfc.NfcTagStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionDao;
import unnamed.ActionProfile;
import unnamed.CollectionUtils;
import unnamed.NfcUtils;
import unnamed.TaskItem;

/** Configured tags as the app leaves them, read as the system delivers them, and the tasks they run. */
final class TagReads {

	static ExecuteTasksActivity runTasks(Intent intent) {
		assertEquals(ExecuteTasksActivity.class.getName(), intent.getComponent().getClassName());
		ExecuteTasksActivity tasks = Robolectric.buildActivity(ExecuteTasksActivity.class, delivered(intent)).setup().get();
		// At most ten rounds of 900 ms, stopping as soon as the activity finishes; a run that
		// never finishes fails the assertion below.
		for (int i = 0; i < 10 && !tasks.isFinishing(); i++) {
			frames(900);
		}
		assertTrue(tasks.isFinishing());
		return tasks;
	}

	/** Lets the main looper run frame by frame for the given time. */
	static void frames(int millis) {
		// Steps of 16 ms, about one frame each; the last step can overshoot, so 900 ms gives 57
		// steps, 912 ms in all.
		for (int t = 0; t < millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** The most recently started intent (the host hands them back newest first); the older ones are dropped. */
	static Intent lastStarted(Activity activity) {
		Intent last = shadowOf(activity).getNextStartedActivity();
		// The empty loop drains the rest of the queue, so a later call on this activity starts
		// from nothing.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		return last;
	}

	static ImageView slot(Activity activity, int i) {
		// Slots are found by resource name: execute_tasks_image_0, execute_tasks_image_1, and so
		// on.
		return activity.findViewById(activity.getResources().getIdentifier("execute_tasks_image_" + i, "id", activity.getPackageName()));
	}

	/** Installs an app with a launcher activity named Main; returns that activity. */
	static ComponentName installApp(String packageName) {
		PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(packages).addActivityIfNotPresent(main);
		// Any failure while registering the filter is rethrown as an AssertionError, so callers
		// need no throws clause.
		try {
			shadowOf(packages).addIntentFilterForActivity(main, filter);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return main;
	}

	static TaskItem task(String name, String... params) {
		return new TaskItem(name, CollectionUtils.pairsToMap(params));
	}

	/**
	 * Static, so it keeps growing across every tag made in the same run.
	 */
	private static int tagCount = 0;

	/** A tag as TagInitActivity leaves it; the profile and tasks are stored as the picker and the task editor store them. */
	static Tag configuredTag(String profileName, TaskItem... tasks) {
		String app = RuntimeEnvironment.getApplication().getPackageName();
		// The fourth id byte comes from the counter, so each tag has its own UID and its stored
		// profile matches no other tag; the byte wraps after 255 tags. The NDEF message holds two
		// records naming this app's package.
		Tag tag = NfcTagStub.create(new byte[] {0x04, 0x5A, 0x31, (byte) ++tagCount, 0x12, 0x34, (byte) 0x80}, true, true,
				new NdefMessage(new NdefRecord[] {NfcUtils.createRecord(app, null, null),
						NfcUtils.createPackageRecord(app)}));
		// With a null name no profile is stored, which leaves the tag unknown.
		if (profileName != null) {
			ActionProfile profile = new ActionProfile(profileName);
			profile.setTagUid(NfcUtils.toHex(tag.getId()));
			ActionDao.saveProfile(profile);
			// Each task is added to a freshly loaded copy of the profile and saved again, one save
			// per task.
			for (TaskItem task : tasks) {
				profile = ActionDao.findByTag(tag);
				profile.getTasks().add(task);
				ActionDao.saveProfile(profile);
			}
		}
		return tag;
	}

	/** Reads the tag as the system delivers it; ExecutorActivity always finishes. Returns what it started. */
	static Intent read(Tag tag) {
		ExecutorActivity executor = Robolectric.buildActivity(ExecutorActivity.class,
				NfcTagStub.discovered(NfcAdapter.ACTION_NDEF_DISCOVERED, tag)).setup().get();
		assertTrue(executor.isFinishing());
		// Null when the executor starts nothing, as for a home tag without tasks.
		return shadowOf(executor).getNextStartedActivity();
	}

	/** The intent as the started activity receives it: its extras cross a parcel. */
	static Intent delivered(Intent intent) {
		// Extras such as the Tag are written out and read back as new objects, as on a real start.
		// Resetting the position is needed to read from the start, and recycle runs even if
		// reading fails.
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}
}
