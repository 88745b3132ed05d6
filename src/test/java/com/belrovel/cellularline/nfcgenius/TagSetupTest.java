/*
 * Drives the tag setup flow end to end in Robolectric with stub NFC tags. Each test builds an
 * activity, delivers a tag to it through tap(), and then checks which screen the app starts next,
 * what it wrote to the tag and what ActionDao stored. Tags come from tag(), which makes a distinct
 * seven-byte UID from a small number, so profiles saved for one tag never match another. The
 * shadow classes named in @Config let the stub tags answer NDEF reads and writes. The last test
 * chains Home, tag init, the picker, the editor, the task add screen and the task editor the way a
 * first-time user would.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;
import com.belrovel.cellularline.nfcgenius.activities.actionprofiles.ActionProfilesActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;
import com.belrovel.cellularline.nfcgenius.activities.taginit.TagInitActivity;
import com.belrovel.cellularline.nfcgenius.activities.taskedit.TaskEditActivity;
import com.belrovel.cellularline.nfcgenius.activities.tasksadd.TaskAddActivity;

import java.util.Arrays;

import nfc.NfcTagStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionDao;
import unnamed.ActionProfile;
import unnamed.NfcForegroundHelper;
import unnamed.NfcTagChecker;

/** Reading a tag on Home, initialising a blank tag and choosing the tag's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {nfc.ShadowBasicTagTechnology.class, nfc.ShadowNdef.class, nfc.ShadowNdefFormatable.class})
public class TagSetupTest {

	// Serves both as the type of the external record and as the package inside the AAR, so one
	// constant defines what counts as an app tag.
	private static final String PKG = "com.belrovel.cellularline.nfcgenius";

	private App app;

	@Before
	public void nfcHost() {
		app = (App) RuntimeEnvironment.getApplication();
		// The activities and tap() look up the default NfcAdapter, so the shadowed package manager
		// must report NFC before any activity is built.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
	}

	/** The two records the app keeps on its tags: a record typed with the package, and the AAR. */
	private static NdefMessage appRecords() {
		return new NdefMessage(new NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, PKG.getBytes(), new byte[0], new byte[0]),
				NdefRecord.createApplicationRecord(PKG));
	}

	private static Tag tag(int n, boolean ultralightC, boolean writable, NdefMessage message) {
		return NfcTagStub.create(new byte[] {0x04, 0x11, 0x22, (byte) n, 0x44, 0x55, 0x66}, ultralightC, writable, message);
	}

	/** Brings the activity to the front and delivers the tag as foreground dispatch does; returns the next started intent. */
	private static Intent tap(ActivityController<? extends Activity> controller, Tag tag) {
		// Captured before the pause and resume so the same instance can be checked against the
		// adapter's foreground activity and asked for its started intent.
		Activity activity = controller.get();
		// Pausing and resuming runs the activity's resume code again, which must re-enable
		// foreground dispatch; the assert after it fails if the activity did not claim the
		// adapter.
		controller.pause().resume();
		assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(activity)).getEnabledActivity());
		controller.newIntent(NfcTagStub.discovered(NfcAdapter.ACTION_TAG_DISCOVERED, tag));
		// Work the activity posts while handling the tag, such as closing a dialog or starting the
		// next screen, runs only once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		// Reading the next started intent also consumes it, so each tap returns only what that tap
		// started, and null when the tag was rejected.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String component(Intent intent) {
		// Returns null for a missing intent so assertEquals can compare it directly against an
		// expected class name.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void homeOpensPickerForANewAppTagAndEditorOnceItHasAProfile() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		Tag tag = tag(1, true, true, appRecords());

		// The tag carries both app records but no profile is stored for its UID yet, so Home must
		// start the profile picker and pass the tag along.
		Intent picker = tap(home, tag);
		assertEquals(ActionProfilesActivity.class.getName(), component(picker));
		assertEquals(Arrays.toString(tag.getId()), Arrays.toString(((Tag) picker.getParcelableExtra("tag")).getId()));

		ActionProfile profile = new ActionProfile("car");
		// "04112201445566" is the hex of tag(1, ...)'s UID, so once this profile is saved the same
		// tag resolves to it and Home opens the editor without asking for a name.
		profile.setTagUid("04112201445566");
		ActionDao.saveProfile(profile);
		Intent editor = tap(home, tag);
		assertEquals(ActionEditActivity.class.getName(), component(editor));
		assertFalse(editor.getBooleanExtra("editName", true));
	}

	@Test
	public void homeSortsTagsByTypeAndRecords() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();

		// Ultralight C without the records (blank, or with only the AAR): tag init.
		assertEquals(TagInitActivity.class.getName(), component(tap(home, tag(2, true, true, null))));
		NdefMessage aarOnly = new NdefMessage(NdefRecord.createApplicationRecord(PKG));
		assertEquals(TagInitActivity.class.getName(), component(tap(home, tag(3, true, true, aarOnly))));
		// Neither tag that was sent to init may raise the "not valid" toast, so no toast at all
		// must exist at this point.
		assertNull(ShadowToast.getLatestToast());

		// A plain Ultralight is not valid, even with the app's records.
		assertNull(tap(home, tag(4, false, true, appRecords())));
		assertEquals(app.getString(R.string.message_tagNotValid), ShadowToast.getTextOfLatestToast());

		// With tag init switched off, a blank Ultralight C is not valid either.
		ShadowToast.reset();
		// The flag is written into the application's metadata and put back in the finally block,
		// so a failed assertion cannot leave tag init switched off for code that runs after this
		// test.
		app.getMetaData().putBoolean("initTagEnabled", false);
		try {
			assertNull(tap(home, tag(5, true, true, null)));
			assertEquals(app.getString(R.string.message_tagNotValid), ShadowToast.getTextOfLatestToast());
		} finally {
			app.getMetaData().putBoolean("initTagEnabled", true);
		}
	}

	@Test
	public void tagInitWritesTheRecordsAndOpensThePicker() {
		// The init button must be clicked before a tag arrives, because the tap is only handled as
		// an init request while the searching dialog is up.
		ActivityController<TagInitActivity> init = Robolectric.buildActivity(TagInitActivity.class).setup();
		init.get().findViewById(R.id.inittag_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog searching = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(searching.isShowing());
		assertEquals(app.getString(R.string.dialog_searchTag_message), shadowOf(searching).getMessage().toString());

		Tag blank = tag(6, true, true, null);
		Intent picker = tap(init, blank);
		// A successful write must close the searching dialog, show the success toast and start the
		// picker, all from the same tap.
		assertFalse(searching.isShowing());
		assertEquals(app.getString(R.string.message_inittag_success), ShadowToast.getTextOfLatestToast());
		assertEquals(ActionProfilesActivity.class.getName(), component(picker));
		// The stub keeps what the app wrote, so its records can be checked: first the external
		// record typed with the package, then the AAR whose payload is the package.
		NdefRecord[] written = NfcTagStub.content(blank).getRecords();
		assertEquals(2, written.length);
		assertEquals(PKG, new String(written[0].getType()));
		assertEquals(PKG, new String(written[1].getPayload()));

		// The initialised tag now reads on Home as an app tag.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(ActionProfilesActivity.class.getName(), component(tap(home, blank)));
	}

	@Test
	public void tagInitReportsATagThatCannotBeWritten() {
		ActivityController<TagInitActivity> init = Robolectric.buildActivity(TagInitActivity.class).setup();
		init.get().findViewById(R.id.inittag_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The read-only tag already holds a text record; after the failed init that record must
		// still be there unchanged.
		Tag readOnly = tag(7, true, false, new NdefMessage(NdefRecord.createTextRecord("en", "hello")));
		assertNull(tap(init, readOnly));
		assertEquals(app.getString(R.string.message_inittag_failure), ShadowToast.getTextOfLatestToast());
		// A text record's payload starts with a status byte and the two-byte language code "en",
		// so substring(3) leaves only the text.
		assertEquals("hello", new String(NfcTagStub.content(readOnly).getRecords()[0].getPayload()).substring(3));
	}

	@Test
	public void aTextRecordIsFoundByItsText() {
		NdefMessage[] messages = {appRecords(), new NdefMessage(NdefRecord.createTextRecord("en", "hello"))};
		// Matching is on the whole text, so "hell" is not found, and the package name carried by
		// the AAR and the external record does not count as a text match.
		assertTrue(NfcTagChecker.containsRecord(messages, "hello"));
		assertFalse(NfcTagChecker.containsRecord(messages, "hell"));
		assertFalse(NfcTagChecker.containsRecord(new NdefMessage[] {appRecords()}, PKG));
	}

	@Test
	public void foregroundFiltersComeBackFromTheStateSavedBeforeProcessDeath() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		NfcForegroundHelper helper = new NfcForegroundHelper();
		helper.init(home.get());
		// A single NDEF filter is enabled so the restored helper can be recognised by that action
		// alone.
		helper.enableForegroundWith(home.get(), new IntentFilter[] {new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)}, null);
		Bundle saved = new Bundle();
		helper.saveState(saved);
		// Writing the bundle to a Parcel and reading it back mirrors what the system does across
		// process death, so the filters must survive real marshalling and not just stay in memory.
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		NfcForegroundHelper recreated = new NfcForegroundHelper();
		recreated.restoreState(restored);
		// The recreated helper gets only the restored bundle and never its own init or enable
		// call, so the filter the adapter sees in onResume can only have come from the saved
		// state.
		recreated.onResume(home.get());
		assertTrue(shadowOf(NfcAdapter.getDefaultAdapter(home.get())).getFilters()[0].hasAction(NfcAdapter.ACTION_NDEF_DISCOVERED));
	}

	@Test
	public void pickerListsTheProfilesAndStoresTheChosenOneForTheTag() {
		Tag tag = tag(8, true, true, appRecords());
		// The picker is started directly with the intent it builds for a tag and its messages,
		// skipping Home.
		Intent start = ActionProfilesActivity.createIntent(app, tag, new NdefMessage[] {appRecords()});
		ActionProfilesActivity picker = Robolectric.buildActivity(ActionProfilesActivity.class, start).setup().get();

		ListView list = (ListView) picker.findViewById(R.id.action_profiles_list);
		String[] profiles = {"car", "home", "office", "sleep", "custom"};
		assertEquals(profiles.length, list.getAdapter().getCount());
		for (int i = 0; i < profiles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each row's title and icon are found by name from the profile key, for example "car"
			// gives profile_car_title and ic_profile_car, so a row in the wrong order fails both
			// checks.
			assertEquals(app.getString(app.getResources().getIdentifier("profile_" + profiles[i] + "_title", "string", PKG)),
					((TextView) row.findViewById(R.id.action_profiles_list_row_title)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.action_profiles_list_row_image);
			assertEquals(app.getResources().getIdentifier("ic_profile_" + profiles[i], "drawable", PKG),
					shadowOf(icon.getDrawable()).getCreatedFromResId());
		}

		// Row 0 is car. Choosing it stores a car profile for this tag with no tasks of its own and
		// four default tasks, then opens the editor without the name prompt.
		shadowOf(list).performItemClick(0);
		ActionProfile stored = ActionDao.findByTag(tag);
		assertEquals("car", stored.getProfile());
		assertEquals("04112208445566", stored.getTagUid());
		assertTrue(stored.getTasks().isEmpty());
		assertEquals(4, stored.getDefaultTasks().size());
		Intent editor = shadowOf(picker).getNextStartedActivity();
		assertEquals(ActionEditActivity.class.getName(), component(editor));
		assertFalse(editor.getBooleanExtra("editName", true));
	}

	@Test
	public void newUserSetsUpTwoTags() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		Tag blank = tag(9, true, true, null);
		// Each screen is built from the intent the previous one started, so the whole chain runs
		// on the app's real intents and extras.
		ActivityController<TagInitActivity> init = Robolectric.buildActivity(TagInitActivity.class, tap(home, blank)).setup();
		init.get().findViewById(R.id.inittag_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ActionProfilesActivity picker = Robolectric.buildActivity(ActionProfilesActivity.class, tap(init, blank)).setup().get();
		shadowOf((ListView) picker.findViewById(R.id.action_profiles_list)).performItemClick(0);
		ActivityController<ActionEditActivity> carEditor = Robolectric.buildActivity(ActionEditActivity.class,
				shadowOf(picker).getNextStartedActivity()).setup();
		ActionEditActivity editor = carEditor.get();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.tasks_list_empty_message).getVisibility());

		// Car lists wifi, bluetooth and gps: its own tasks (ring mode among them) are not offered.
		shadowOf(editor).clickMenuItem(R.id.menu_tag_view_add);
		TaskAddActivity add = Robolectric.buildActivity(TaskAddActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		ListView types = (ListView) add.findViewById(R.id.tasks_add_list);
		assertEquals(3, types.getAdapter().getCount());
		shadowOf(types).performItemClick(0);
		TaskEditActivity wifi = Robolectric.buildActivity(TaskEditActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
		// A new switch task starts unchecked, so saving it as is stores wifi off, which is what
		// the row description later shows.
		assertFalse(((Switch) wifi.findViewById(R.id.form_enabled)).isChecked());
		shadowOf(wifi).clickMenuItem(R.id.menu_task_edit_ok);
		assertTrue(wifi.isFinishing());
		// Pausing and resuming the car editor makes it reload its tasks from storage, so the task
		// just saved appears as the single row.
		carEditor.pause().resume();
		assertEquals(1, ((ListView) editor.findViewById(R.id.tasks_list)).getAdapter().getCount());

		// Read again on Home, the tag opens its editor.
		editor = Robolectric.buildActivity(ActionEditActivity.class, tap(home, blank)).setup().get();
		ListView tasks = (ListView) editor.findViewById(R.id.tasks_list);
		assertEquals(1, tasks.getAdapter().getCount());
		assertEquals(app.getString(R.string.task_wifi_onoff_description_off),
				((TextView) tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.tasks_list_row_description)).getText().toString());

		// A second tag chosen as custom asks for a name, and offers ring mode.
		Tag second = tag(10, true, true, appRecords());
		picker = Robolectric.buildActivity(ActionProfilesActivity.class, tap(home, second)).setup().get();
		// Row 4 is custom, the last entry in the picker, and only that profile starts the editor
		// with editName set to true.
		shadowOf((ListView) picker.findViewById(R.id.action_profiles_list)).performItemClick(4);
		Intent custom = shadowOf(picker).getNextStartedActivity();
		assertTrue(custom.getBooleanExtra("editName", false));
		editor = Robolectric.buildActivity(ActionEditActivity.class, custom).setup().get();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_insert_name_title), shadowOf(ask).getTitle().toString());
		shadowOf(editor).clickMenuItem(R.id.menu_tag_view_add);
		add = Robolectric.buildActivity(TaskAddActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		types = (ListView) add.findViewById(R.id.tasks_add_list);
		// The custom profile offers all seven types, and in the sorted list index 5 is ring_mode:
		// launch_application, actionmenu_onoff, wifi_onoff, bluetooth_onoff, mobiledata_onoff,
		// ring_mode, gps_onoff.
		shadowOf(types).performItemClick(5);
		TaskEditActivity ring = Robolectric.buildActivity(TaskEditActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
		assertEquals("VIBRATE", ((EditText) ring.findViewById(R.id.form_mode)).getText().toString());
		shadowOf(ring).clickMenuItem(R.id.menu_task_edit_ok);
		assertEquals("VIBRATE", ActionDao.findByTag(second).getTasks().get(0).getParams().get("mode"));
		// The second tag's task must go to its own profile, so the first tag still has just its
		// wifi task.
		assertEquals(1, ActionDao.findByTag(blank).getTasks().size());
	}
}
