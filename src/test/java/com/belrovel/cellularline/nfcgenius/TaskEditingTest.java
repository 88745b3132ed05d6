/*
 * Covers editing a stored profile and its tasks: the profile editor, the task add list, the
 * per-type task editors, the add-list comparator and the decimal formatters used by the forms.
 * Every test uses one stub tag whose UID is UID; store() saves a profile for that UID first, and
 * the test then opens activities through the app's own intent builders and inspects ActionDao
 * afterwards. storedTasks() turns the stored tasks into a stable string, so whole sequences of
 * saved tasks can be compared in one assertion. Work that activities post during setup or after a
 * click only runs once the main looper is idled.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.nfc.Tag;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;
import com.belrovel.cellularline.nfcgenius.activities.taskedit.TaskEditActivity;
import com.belrovel.cellularline.nfcgenius.activities.tasksadd.TaskAddActivity;

import com.belrovel.android.baseapp.forms.formatters.BigDecimalFormatter;
import com.belrovel.android.baseapp.forms.formatters.DoubleFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import nfc.NfcTagStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ActionDao;
import unnamed.ModeAction;
import unnamed.ActionProfile;
import unnamed.DatabaseHelper;
import unnamed.EmptyAction;
import unnamed.EvalContext;
import unnamed.IntentRepository;
import unnamed.TaskAddSortComparator;
import unnamed.TaskItem;

/** Editing a tag's profile, adding tasks to it and editing each task type. */
@RunWith(RobolectricTestRunner.class)
public class TaskEditingTest {

	/**
	 * The hex form of the tag's id bytes 04 A1 B2 C3 D4 E5 F6 built in setUp, so profiles stored
	 * under UID are the ones found for tag.
	 */
	private static final String UID = "04A1B2C3D4E5F6";

	private App app;
	private Tag tag;

	@Before
	public void setUp() {
		app = (App) RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		tag = NfcTagStub.create(new byte[] {0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6},
				true, true, null);
	}

	/**
	 * Saves a fresh profile for UID each time. A test that calls it more than once, as the profile
	 * loop does, relies on the later save taking the tag.
	 */
	private void store(String profileType, String title, TaskItem... tasks) {
		ActionProfile profile = new ActionProfile(profileType);
		profile.setTagUid(UID);
		profile.setTitle(title);
		for (TaskItem task : tasks) {
			profile.addTask(task);
		}
		ActionDao.saveProfile(profile);
	}

	/**
	 * Reads pairs as alternating key and value, so an odd number of strings would index past the
	 * end of the array.
	 */
	private static TaskItem task(String name, String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return new TaskItem(name, params);
	}

	private List<String> storedTasks() {
		List<String> names = new ArrayList<String>();
		for (TaskItem task : ActionDao.findByTag(tag).getTasks()) {
			// The params are copied into a TreeMap so the keys print in sorted order, since the
			// HashMap built in task() gives no fixed order; for example ring_mode{mode=ON,
			// volume=80}.
			names.add(task.getName() + new TreeMap<String, String>(task.getParams()));
		}
		return names;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private ActionEditActivity editor(boolean editName) {
		// Each call builds a new editor from the app's own intent for the tag; editName decides
		// whether the name prompt is shown.
		return Robolectric.buildActivity(ActionEditActivity.class, ActionEditActivity.newIntent(app, tag, editName)).setup().get();
	}

	private TaskEditActivity taskEditor(Intent intent) {
		TaskEditActivity activity = Robolectric.buildActivity(TaskEditActivity.class, intent).setup().get();
		// The launch_application editor shows a dialog through posted work, so the looper is idled
		// before any test looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void editorShowsTheProfileAndOpensTheTappedTask() {
		store("car", null, task("wifi_onoff", "enable", "false"), task("ring_mode", "mode", "VIBRATE", "volume", "40"));
		ActionEditActivity editor = editor(false);

		TextView header = (TextView) editor.findViewById(R.id.tagViewTitle);
		assertEquals(app.getString(R.string.profile_car_title), header.getText().toString());
		// The profile icon is the header's left compound drawable, index 0 of
		// getCompoundDrawables.
		assertEquals(R.drawable.ic_profile_car, shadowOf(header.getCompoundDrawables()[0]).getCreatedFromResId());
		// A car profile opened with editName false must not ask for a name.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ListView list = (ListView) editor.findViewById(R.id.tasks_list);
		assertEquals(View.GONE, editor.findViewById(R.id.tasks_list_empty_message).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		View ring = list.getAdapter().getView(1, null, list);
		assertEquals(app.getString(R.string.task_ring_mode_title), text(ring, R.id.tasks_list_row_title));
		// The ring row's description and summary icon come from the stored mode VIBRATE.
		assertEquals(app.getString(R.string.task_ring_mode_description_vibrazione), text(ring, R.id.tasks_list_row_description));
		assertEquals(R.drawable.ic_task_ring_mode_summary_vibrate,
				shadowOf(((ImageView) ring.findViewById(R.id.tasks_list_row_image)).getDrawable()).getCreatedFromResId());

		shadowOf(list).performItemClick(1);
		Intent edit = shadowOf(editor).getNextStartedActivity();
		assertEquals(TaskEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("ring_mode", edit.getStringExtra("taskName"));
		// Tapping a row hands the stored task to the task editor, params included, so editing
		// starts from the saved values.
		assertEquals("40", ((TaskItem) edit.getParcelableExtra("task")).getParams().get("volume"));

		editor.findViewById(R.id.save_btn).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void editorShowsTheEmptyMessageForAProfileWithoutTasks() {
		store("home", "Casa mia");
		ActionEditActivity editor = editor(false);
		// A stored title takes the place of the profile's default title in the header.
		assertEquals("Casa mia", ((TextView) editor.findViewById(R.id.tagViewTitle)).getText().toString());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.tasks_list_empty_message).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.tasks_list).getVisibility());
	}

	@Test
	public void editorDeletesTheSelectedTasks() {
		store("custom", "Mio", task("wifi_onoff", "enable", "true"), task("bluetooth_onoff", "enable", "false"),
				task("gps_onoff", "enable", "true"));
		ActionEditActivity editor = editor(false);
		ListView list = (ListView) editor.findViewById(R.id.tasks_list);

		list.setItemChecked(0, true);
		list.setItemChecked(2, true);
		// Checking rows starts the list's selection action mode, which ListView keeps in a private
		// field, so the field is read to reach the delete item of that mode's menu.
		ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
		assertTrue(mode.getMenu().performIdentifierAction(R.id.menu_tasks_selection_delete, 0));

		// Deleting rows 0 and 2 must update both storage and the shown list, leaving only
		// bluetooth in each.
		assertEquals("[bluetooth_onoff{enable=false}]", storedTasks().toString());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("bluetooth_onoff", ((TaskItem) list.getAdapter().getItem(0)).getName());
	}

	@Test
	public void editorMenuAddsATaskOrClearsTheTag() {
		store("car", null, task("wifi_onoff", "enable", "false"));
		SparseArray<ModeAction> buttons = new SparseArray<ModeAction>();
		for (int i = 1; i <= 4; i++) {
			// Four button actions are stored for UID in the intents table so the clear step can be
			// shown to remove them as well as the profile.
			buttons.put(i, new EmptyAction("ico_app_" + i, unnamed.ActionMode.CarMode, UID, i));
		}
		IntentRepository.getInstance().saveIntents(buttons, UID);
		ActionEditActivity editor = editor(false);

		shadowOf(editor).clickMenuItem(R.id.menu_tag_view_add);
		Intent add = shadowOf(editor).getNextStartedActivity();
		assertEquals(TaskAddActivity.class.getName(), add.getComponent().getClassName());

		shadowOf(editor).clickMenuItem(R.id.menu_tag_view_clear);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.tag_clear_confirm_message), shadowOf(confirm).getMessage().toString().trim());
		// Confirming the dialog deletes the profile and every intents row for the tag, then
		// returns to Home and finishes the editor.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(ActionDao.findByTag(tag));
		assertEquals(0, DatabaseUtils.queryNumEntries(new DatabaseHelper().getReadableDatabase(), "intents", "taguid=?",
				new String[] {UID}));
		assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void customProfileAsksForANameAndABlankOneFallsBack() {
		store("custom", null);
		ActionEditActivity editor = editor(true);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText("Garage");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Garage", ((TextView) editor.findViewById(R.id.tagViewTitle)).getText().toString());
		assertEquals("Garage", ActionDao.findByTag(tag).getTitle());

		editor = editor(true);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText("   ");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.profile_custom_title), ActionDao.findByTag(tag).getTitle());
		assertEquals(app.getString(R.string.profile_custom_title),
				((TextView) editor.findViewById(R.id.tagViewTitle)).getText().toString());
	}

	@Test
	public void taskAddListsTheAllowedTypesAndDisablesThoseTheTagHas() {
		store("custom", "Mio", task("wifi_onoff", "enable", "true"));
		ActionEditActivity editor = editor(false);
		shadowOf(editor).clickMenuItem(R.id.menu_tag_view_add);
		TaskAddActivity add = Robolectric.buildActivity(TaskAddActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();

		ListView list = (ListView) add.findViewById(R.id.tasks_add_list);
		ListAdapter adapter = list.getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			TaskItem item = (TaskItem) adapter.getItem(i);
			// Types the tag already has stay listed but disabled and are marked "(off)" here, so
			// the whole order and state can be compared at once.
			shown.add(item.getName() + (adapter.isEnabled(i) ? "" : "(off)"));
		}
		assertEquals("[launch_application, actionmenu_onoff, wifi_onoff(off), bluetooth_onoff, mobiledata_onoff, ring_mode, gps_onoff]",
				shown.toString());
		// Row 2 is wifi_onoff, already on the tag, and is drawn with an alpha animation; row 3,
		// bluetooth_onoff, has none.
		assertTrue(adapter.getView(2, null, list).getAnimation() instanceof AlphaAnimation);
		assertNull(adapter.getView(3, null, list).getAnimation());

		shadowOf(list).performItemClick(3);
		Intent edit = shadowOf(add).getNextStartedActivity();
		assertEquals(TaskEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("bluetooth_onoff", edit.getStringExtra("taskName"));
		// Choosing a type from the add list passes no task, so the editor opens on a new task of
		// that type.
		assertNull(edit.getParcelableExtra("task"));
	}

	@Test
	public void specialTasksSortFirstOnEitherSide() {
		TaskAddSortComparator order = new TaskAddSortComparator(null);
		// launch_application comes first whichever side it is on, and also comes before
		// actionmenu_onoff.
		assertTrue(order.compare(task("wifi_onoff"), task("launch_application")) > 0);
		assertTrue(order.compare(task("launch_application"), task("wifi_onoff")) < 0);
		assertTrue(order.compare(task("actionmenu_onoff"), task("launch_application")) > 0);
		// Two ordinary types compare equal, so the comparator alone does not decide their order.
		assertEquals(0, order.compare(task("ring_mode"), task("wifi_onoff")));
	}

	@Test
	public void decimalFieldsRejectAMisplacedSignOrSeparatorAndKeepTheirType() {
		for (String text : new String[] {"1-2", "1,2,5"}) {
			EvalContext errors = new EvalContext();
			// In the Italian locale the comma is the decimal separator, so a minus sign inside the
			// number or a second comma is rejected with null and an error in the context.
			assertNull(text, new BigDecimalFormatter().parse(text, errors, Locale.ITALY));
			assertTrue(text, errors.hasErrors());
		}
		EvalContext errors = new EvalContext();
		// "-1,5" parses to a BigDecimal equal to new BigDecimal("-1.5"), a check that also
		// compares scale. The same errors context serves both parses and must still be empty
		// afterwards.
		assertEquals(new BigDecimal("-1.5"), new BigDecimalFormatter().parse("-1,5", errors, Locale.ITALY));
		assertEquals(2.0, new DoubleFormatter().parse("2", errors, Locale.ITALY));
		assertFalse(errors.hasErrors());
	}

	@Test
	public void taskAddLeavesOutTheProfilesDefaultTasks() {
		// Each profile's add list must leave out its default tasks: car and sleep each show three
		// of the seven types, and office shows six, without mobiledata_onoff.
		String[][] expected = {
				{"car", "[wifi_onoff, bluetooth_onoff, gps_onoff]"},
				{"sleep", "[wifi_onoff, bluetooth_onoff, ring_mode]"},
				{"office", "[launch_application, actionmenu_onoff, wifi_onoff, bluetooth_onoff, ring_mode, gps_onoff]"}};
		for (String[] profile : expected) {
			store(profile[0], null);
			ActionEditActivity editor = editor(false);
			shadowOf(editor).clickMenuItem(R.id.menu_tag_view_add);
			TaskAddActivity add = Robolectric.buildActivity(TaskAddActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
			ListAdapter adapter = ((ListView) add.findViewById(R.id.tasks_add_list)).getAdapter();
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < adapter.getCount(); i++) {
				shown.add(((TaskItem) adapter.getItem(i)).getName());
			}
			// The profile name is the message, so a failure shows which profile listed the wrong
			// types.
			assertEquals(profile[0], profile[1], shown.toString());
		}
	}

	@Test
	public void taskEditStoresEachTypeForTheTag() {
		store("custom", "Mio");
		String[] switches = {"wifi_onoff", "bluetooth_onoff", "mobiledata_onoff", "gps_onoff", "actionmenu_onoff"};
		// Each switch type opens unchecked for a new task. Checking it and pressing OK stores
		// enable=true and closes the editor.
		for (String type : switches) {
			TaskEditActivity edit = taskEditor(TaskEditActivity.createIntent(app, tag, type));
			Switch enabled = (Switch) edit.findViewById(R.id.form_enabled);
			assertFalse(type, enabled.isChecked());
			enabled.setChecked(true);
			shadowOf(edit).clickMenuItem(R.id.menu_task_edit_ok);
			assertTrue(type, edit.isFinishing());
		}

		TaskEditActivity ring = taskEditor(TaskEditActivity.createIntent(app, tag, "ring_mode"));
		EditText mode = (EditText) ring.findViewById(R.id.form_mode);
		EditText volume = (EditText) ring.findViewById(R.id.form_volume);
		// A new ring_mode task starts with mode VIBRATE and volume 50.
		assertEquals("VIBRATE", mode.getText().toString());
		assertEquals("50", volume.getText().toString());
		mode.setText("ON");
		volume.setText("80");
		shadowOf(ring).clickMenuItem(R.id.menu_task_edit_ok);
		assertTrue(ring.isFinishing());

		TaskEditActivity launch = taskEditor(TaskEditActivity.createIntent(app, tag, "launch_application"));
		// The application chooser opens with a dialog carrying the no-action message before any
		// app is picked.
		assertEquals(app.getString(R.string.task_message_no_action),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim());
		ListView apps = (ListView) launch.getFragmentManager().findFragmentById(R.id.launch_app_fragment).getView();
		assertTrue(apps.getAdapter().getCount() > 0);
		// Clicking the first row selects that app, and its package is read from the same adapter
		// row to build the expected stored value.
		apps.getAdapter().getView(0, null, apps).performClick();
		String chosen = ((ResolveInfo) apps.getAdapter().getItem(0)).activityInfo.packageName;
		shadowOf(launch).clickMenuItem(R.id.menu_task_edit_ok);
		assertTrue(launch.isFinishing());

		// Tasks are stored in the order they were saved, each with its own params.
		assertEquals("[wifi_onoff{enable=true}, bluetooth_onoff{enable=true}, mobiledata_onoff{enable=true},"
				+ " gps_onoff{enable=true}, actionmenu_onoff{enable=true}, ring_mode{mode=ON, volume=80},"
				+ " launch_application{packageName=" + chosen + "}]", storedTasks().toString());
	}

	@Test
	public void taskEditShowsTheStoredValuesAndReplacesOrKeepsThem() {
		store("custom", "Mio", task("wifi_onoff", "enable", "true"), task("ring_mode", "mode", "OFF", "volume", "30"),
				task("launch_application", "packageName", app.getPackageName()));
		List<TaskItem> tasks = ActionDao.findByTag(tag).getTasks();

		TaskEditActivity wifi = taskEditor(TaskEditActivity.createIntentForTask(app, tag, tasks.get(0)));
		assertTrue(((Switch) wifi.findViewById(R.id.form_enabled)).isChecked());
		// Cancel closes the editor without changing the stored task; the later full comparison
		// still shows enable=true.
		shadowOf(wifi).clickMenuItem(R.id.menu_task_edit_cancel);
		assertTrue(wifi.isFinishing());

		TaskEditActivity ring = taskEditor(TaskEditActivity.createIntentForTask(app, tag, tasks.get(1)));
		EditText volume = (EditText) ring.findViewById(R.id.form_volume);
		assertEquals("OFF", ((EditText) ring.findViewById(R.id.form_mode)).getText().toString());
		assertEquals("30", volume.getText().toString());

		// A volume that is not a number is not stored, and the screen stays open.
		volume.setText("loud");
		shadowOf(ring).clickMenuItem(R.id.menu_task_edit_ok);
		// A volume that does not parse keeps the editor open, and the stored task keeps volume 30.
		assertFalse(ring.isFinishing());
		assertEquals("[wifi_onoff{enable=true}, ring_mode{mode=OFF, volume=30}, launch_application{packageName="
				+ app.getPackageName() + "}]", storedTasks().toString());

		volume.setText("60");
		shadowOf(ring).clickMenuItem(R.id.menu_task_edit_ok);
		assertTrue(ring.isFinishing());
		// Saving a changed task replaces it where it was, so ring_mode stays second with volume 60
		// in place of 30.
		assertEquals("[wifi_onoff{enable=true}, ring_mode{mode=OFF, volume=60}, launch_application{packageName="
				+ app.getPackageName() + "}]", storedTasks().toString());

		// The stored application is the one checked in the chooser.
		TaskEditActivity launch = taskEditor(TaskEditActivity.createIntentForTask(app, tag, tasks.get(2)));
		ListView apps = (ListView) launch.getFragmentManager().findFragmentById(R.id.launch_app_fragment).getView();
		int checked = 0;
		for (int i = 0; i < apps.getAdapter().getCount(); i++) {
			RadioButton radio = (RadioButton) apps.getAdapter().getView(i, null, apps).findViewById(R.id.app_selected);
			String pkg = ((ResolveInfo) apps.getAdapter().getItem(i)).activityInfo.packageName;
			// Only the row for the stored package may show a checked radio button, and the count
			// confirms exactly one is checked.
			assertEquals(pkg, pkg.equals(app.getPackageName()), radio.isChecked());
			checked += radio.isChecked() ? 1 : 0;
		}
		assertEquals(1, checked);
	}
}
