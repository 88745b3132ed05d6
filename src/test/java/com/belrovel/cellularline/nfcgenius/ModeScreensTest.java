/*
 * Robolectric tests for the four mode screens a tag opens: home, sleep, custom and car. Each test
 * builds a mode provider the way the executor builds it and starts the screen with that provider
 * and a tag uid. It then drives views, pickers and dialogs through the helpers below and checks
 * the started intents, the rows kept in IntentRepository, the stored GPS positions, the
 * preferences and the notifications. Helpers that click also idle the main looper because the
 * screens post their work, and every read of a started intent consumes it, so expected launches
 * are read once, in order.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.custommode.CustomModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.homemode.HomeModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.mode.ModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.preferences.AppPreferenceActivity;
import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionMode;
import unnamed.ActionProfile;
import unnamed.CarModeMessageDialog;
import unnamed.CarModeEmptyDialog;
import unnamed.CustomModeNavigatorDialog;
import unnamed.GpsPositionStore;
import unnamed.IntentRepository;
import unnamed.ModeMusicSettingsDialog;
import unnamed.ModeNavigatorSettingsDialog;
import unnamed.ModeProvider;
import unnamed.NetworkUtils;
import unnamed.ResourceHelper;
import unnamed.SettingRegistry;
import unnamed.SettingTask;
import unnamed.SettingType;
import unnamed.SleepModePrefsDialog;
import unnamed.TaskItem;

@RunWith(RobolectricTestRunner.class)
public class ModeScreensTest {
	/**
	 * Tag uid that most screens are opened with; tests that need a second tag use another literal
	 * uid, and saved actions are kept apart per uid.
	 */
	private static final String UID = "04A1B2C3D4E5F6";
	/**
	 * Task named actionmenu_onoff with enable=true, given to the home and custom providers.
	 * singletonMap makes the parameters immutable, so every test shares this one instance.
	 */
	private static final TaskItem MENU_ON = new TaskItem("actionmenu_onoff", Collections.singletonMap("enable", "true"));
	/**
	 * These fields are filled in setUp before each test; bluetooth, wifi and locations are the
	 * host services that the toggles and the car screen act on.
	 */
	private Application app;
	private BluetoothAdapter bluetooth;
	private WifiManager wifi;
	private LocationManager locations;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		bluetooth = BluetoothAdapter.getDefaultAdapter();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Fixed next-alarm text, which checkAlarmAndNavigator expects to see verbatim on every
		// screen.
		Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "lun 7:00");
		// AsyncTask background work then runs inline on the calling thread. Whatever that work
		// posts back still waits for the main looper, which is why click and pick call idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The mode's provider built as ExecutorActivity.findProfileExecution builds it. */
	private ModeProvider provider(String mode, TaskItem... tasks) {
		// Resource names are built from the mode: for example, mode car reads the string
		// profile_car_title and the drawable ic_profile_car_execute.
		ActionProfile profile = new ActionProfile(mode);
		profile.setTagUid(UID);
		ModeProvider result = new ModeProvider(profile, mode, ResourceHelper.getStringByName(app, "profile_" + mode + "_title"),
				ResourceHelper.getDrawableId(app, "ic_profile_" + mode + "_execute"));
		for (TaskItem task : tasks) {
			profile.addTask(task);
			// For each task, the handler registered under its name makes two tasks: one built from
			// the item's parameters, to execute, and one from createTask(app), kept as the default
			// and left out when null. The default is made at this point, so the wifi test turns
			// wifi off before calling this method and on after it, and later finds it off again.
			SettingType type = SettingRegistry.getHandler(task.getName());
			result.getTaskExecutions().add(type.createTaskFromMap(task.getParams()));
			SettingTask taskDefault = type.createTask(app);
			if (taskDefault != null) {
				result.getDefaultTasks().add(taskDefault);
			}
		}
		return result;
	}

	private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the returned screen is
		// fully shown.
		return Robolectric.buildActivity(type, intent).setup();
	}

	private HomeModeActivity home(String uid) {
		return start(HomeModeActivity.class, HomeModeActivity.createIntent(app, provider("home", MENU_ON), uid)).get();
	}

	private SleepModeActivity sleep() {
		return start(SleepModeActivity.class, SleepModeActivity.createIntent(app, provider("sleep"), UID)).get();
	}

	/** A car tag, with or without a gps_onoff task (ExecutorActivity's gpsRequired). */
	private CarModeActivity car(boolean gps) {
		ModeProvider provider = gps ? provider("car", new TaskItem("gps_onoff", Collections.singletonMap("enable", "true"))) : provider("car");
		Intent intent = CarModeActivity.createIntent(app, provider, UID);
		// gpsRequired is passed beside the provider; with false, the car screen never asks for
		// GPS, as carModeWithoutGpsOrWithoutAFixSaysSoAndSavesNothing checks.
		intent.putExtra("gpsRequired", gps);
		return start(CarModeActivity.class, intent).get();
	}

	private static void idle() {
		// Runs every task that is due on the main looper without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertTexts(Activity activity, String expected, int... ids) {
		for (int id : ids) {
			assertEquals(expected, text(activity, id));
		}
	}

	/** The alpha a toggle holds (ViewUtils.setViewAlpha keeps it in a filled animation). */
	private static float alpha(Activity activity, int id) {
		Transformation transformation = new Transformation();
		// The transformation is evaluated at the current animation time. Because the animation
		// holds its end state, the result is the alpha last set: 0.25 for a switched-off toggle
		// and 1 for a switched-on one in checkClockAndToggles.
		activity.findViewById(id).getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
		return transformation.getAlpha();
	}

	private static void click(Activity activity, int id) {
		// Runs the click's posted work before returning, so callers can assert at once.
		activity.findViewById(id).performClick();
		idle();
	}

	/** The dialog of that class the screen shows. */
	private static DialogFragment dialog(ModeActivity activity, Class<? extends DialogFragment> type) {
		// Returns the first fragment of the given class, or null; tests use null to show that no
		// such dialog was opened.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return (DialogFragment) fragment;
			}
		}
		return null;
	}

	/** Presses the positive button of the screen's dialog of that class. */
	private static void confirm(ModeActivity activity, Class<? extends DialogFragment> type) {
		((AlertDialog) dialog(activity, type).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the button's handler finish. If no dialog of that class is shown, the lookup
		// above fails with a NullPointerException instead.
		idle();
	}

	/** Installs an app with a launcher activity (and more filters) on the host. */
	private void install(String pkg, String label, IntentFilter... filters) {
		// The component is pkg.Main, with the given label. The launcher filter makes it one of the
		// host's launchable apps, so it appears in the app picker and can be started by package.
		// Extra filters add roles such as an audio viewer.
		ComponentName component = new ComponentName(pkg, pkg + ".Main");
		ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		activity.nonLocalizedLabel = label;
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, launcher);
		for (IntentFilter filter : filters) {
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
		}
	}

	/** Long-presses a slot and chooses one entry of the action picker. */
	private static void choose(ModeActivity activity, int button, int entry) {
		// The long press opens the picker fragment, tagged fragment, which pick then searches for
		// the entry view.
		activity.findViewById(button).performLongClick();
		idle();
		pick(activity, entry);
	}

	private static void pick(ModeActivity activity, int entry) {
		// Throws if no fragment with that tag is showing, so pick is called only right after a
		// picker opened.
		activity.getSupportFragmentManager().findFragmentByTag("fragment").getView().findViewById(entry).performClick();
		idle();
	}

	private static Intent next(Activity activity) {
		// Takes the oldest started intent off the queue, or returns null when none is left; every
		// call consumes one intent.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertLaunches(Activity activity, String pkg) {
		Intent started = next(activity);
		// Only the action and the package are compared, since install always names the class
		// pkg.Main.
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertEquals(pkg, started.getComponent().getPackageName());
	}

	/** The intent opens the preference screen that holds the given key. */
	private static void assertPreferences(Intent intent, String key) {
		// The intent opens the preference screen and the key is found there, which shows that the
		// intent leads to the page that edits that key.
		AppPreferenceActivity screen = Robolectric.buildActivity(AppPreferenceActivity.class, intent).setup().get();
		PreferenceFragment prefs = (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.preference_fragment);
		assertNotNull(prefs.findPreference(key));
	}

	// ---- the action buttons common to every mode ----

	@Test
	public void newHomeTagHasEmptyButtonsAndKeepsNavigatorAndAppChosenThroughThePicker() {
		// The app is installed first, so the app picker lists it.
		install("com.example.radio", "Radio");
		HomeModeActivity home = home(UID);
		// A new tag with no stored actions shows this label on all four slots.
		String empty = app.getString(R.string.configure_empty_action);
		assertTexts(home, empty, R.id.homemode_button_1, R.id.homemode_button_2, R.id.homemode_button_3, R.id.homemode_button_4);

		// A short click on an empty slot opens the picker, as pick needs; on a slot that is
		// already set, a short click runs the action, as the end of this test shows.
		click(home, R.id.homemode_button_1);
		pick(home, R.id.select_action_navigator);
		assertEquals(app.getString(R.string.intent_navigator_label), text(home, R.id.homemode_button_1));

		choose(home, R.id.homemode_button_2, R.id.select_action_app);
		ListView apps = (ListView) home.getSupportFragmentManager().findFragmentByTag("appFragment").getView().findViewById(R.id.app_lv);
		// Scans the app list for the row of the installed package; the loop has no bound, so the
		// package must be listed.
		int row = 0;
		while (!"com.example.radio".equals(((ResolveInfo) apps.getAdapter().getItem(row)).activityInfo.packageName)) {
			row++;
		}
		apps.performItemClick(apps.getAdapter().getView(row, null, apps), row, row);
		idle();
		// After the app is chosen, an icon picker opens, and the icon is chosen by its view tag.
		home.getSupportFragmentManager().findFragmentByTag("iconFragment").getView().findViewWithTag("ico_app_5").performClick();
		idle();
		assertEquals("Radio", text(home, R.id.homemode_button_2));
		// The repository list is zero-based, so index 1 is the second slot.
		assertEquals("ico_app_5", IntentRepository.getInstance().loadIntents(ActionMode.Home, UID, home).get(1).getIconName());

		// A different uid still shows the empty label, so choices are stored per tag.
		assertEquals("another tag keeps the defaults", empty, text(home("04FFEEDDCCBBAA"), R.id.homemode_button_1));
		HomeModeActivity reopened = home(UID);
		assertEquals(app.getString(R.string.intent_navigator_label), text(reopened, R.id.homemode_button_1));
		assertEquals("Radio", text(reopened, R.id.homemode_button_2));
		assertEquals(empty, text(reopened, R.id.homemode_button_3));
		click(reopened, R.id.homemode_button_2);
		assertLaunches(reopened, "com.example.radio");
	}

	@Test
	public void aScreenReopenedForAnotherTagSavesTheChoiceUnderThatTag() {
		ActivityController<HomeModeActivity> controller = start(HomeModeActivity.class, HomeModeActivity.createIntent(app, provider("home", MENU_ON), UID));
		String navigator = app.getString(R.string.intent_navigator_label);
		// a tag read through foreground dispatch carries no tagUID
		controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));
		// The screen keeps the uid it started with, so this choice is stored under UID.
		choose(controller.get(), R.id.homemode_button_1, R.id.select_action_navigator);
		assertEquals(navigator, IntentRepository.getInstance().loadIntents(ActionMode.Home, UID, controller.get()).get(0).getTitle());

		// A new intent with another uid switches the screen to that tag, and slot 2 of the first
		// tag stays empty.
		controller.newIntent(HomeModeActivity.createIntent(app, provider("home", MENU_ON), "04FFEEDDCCBBAA"));
		choose(controller.get(), R.id.homemode_button_2, R.id.select_action_navigator);
		assertEquals(navigator, IntentRepository.getInstance().loadIntents(ActionMode.Home, "04FFEEDDCCBBAA", controller.get()).get(1).getTitle());
		assertEquals(app.getString(R.string.configure_empty_action),
				IntentRepository.getInstance().loadIntents(ActionMode.Home, UID, controller.get()).get(1).getTitle());
	}

	@Test
	public void withoutTheDefaultRowsATagWithoutRowsGetsNoActions() {
		// With the shared default rows deleted, a uid with no rows of its own loads an empty list;
		// the null context passes here.
		IntentRepository.getInstance().deleteIntents("default");
		assertTrue(IntentRepository.getInstance().loadIntents(ActionMode.Home, UID, null).isEmpty());
	}

	@Test
	public void navigatorWithoutStoredAppAsksForSettingsElseLaunchesIt() {
		CarModeActivity car = car(false);
		assertEquals(app.getString(R.string.intent_navigator_label), text(car, R.id.carmode_button_1));
		// With no stored navigator app, the click starts nothing and opens the settings dialog,
		// whose positive button leads to the preference.
		click(car, R.id.carmode_button_1);
		assertNull(next(car));
		confirm(car, ModeNavigatorSettingsDialog.class);
		assertPreferences(next(car), "appNavigator");

		install("com.example.maps", "Maps");
		// commit() writes the preference before the next click reads it.
		App.getInstance().getDefaultPreferences().edit().putString("appNavigator", "com.example.maps").commit();
		click(car, R.id.carmode_button_1);
		assertLaunches(car, "com.example.maps");
	}

	@Test
	public void musicPlayerFallsBackFromStoredAppToAudioPlayerToSettings() throws Exception {
		CarModeActivity car = car(false);
		click(car, R.id.carmode_button_2);
		confirm(car, ModeMusicSettingsDialog.class);
		assertPreferences(next(car), "appMusicPlayer");

		IntentFilter audio = new IntentFilter(Intent.ACTION_VIEW);
		audio.addCategory(Intent.CATEGORY_DEFAULT);
		audio.addDataType("audio/*");
		install("com.example.player", "Player", audio);
		App.getInstance().getDefaultPreferences().edit().putString("appMusicPlayer", "com.example.gone").commit();
		click(car, R.id.carmode_button_2);
		assertLaunches(car, "com.example.player");

		install("com.example.radio", "Radio");
		// An installed stored app takes precedence over the audio viewer.
		App.getInstance().getDefaultPreferences().edit().putString("appMusicPlayer", "com.example.radio").commit();
		click(car, R.id.carmode_button_2);
		assertLaunches(car, "com.example.radio");
	}

	@Test
	public void contactsAndFindCarOfTheCarDefaults() {
		CarModeActivity car = car(false);
		click(car, R.id.carmode_button_3);
		// Flags are cleared so that only the action and the data are compared.
		assertEquals(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI).toUri(0), next(car).setFlags(0).toUri(0));

		click(car, R.id.carmode_button_4);
		assertNull("no parked position yet", next(car));
		Location parked = new Location(LocationManager.GPS_PROVIDER);
		parked.setLatitude(45.5);
		parked.setLongitude(9.25);
		GpsPositionStore.saveLocation(parked);
		click(car, R.id.carmode_button_4);
		assertEquals(Uri.parse("google.navigation:ll=45.5,9.25&mode=w"), next(car).getData());
		// Starting find car also records started=true in the findCar preferences, as on the home
		// screen.
		assertTrue(app.getSharedPreferences("findCar", Context.MODE_PRIVATE).getBoolean("started", false));
	}

	/** The host's phone book, for the contact picker and the phone lookup. */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Every query returns the same single row with id 7, a name and a number, whatever its URI
		 * or selection, so both the contact lookup and the phone lookup find it.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name", "data1"});
			cursor.addRow(new Object[] {"7", "Anna", "+39021234567"});
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void singleContactIsPickedStoredAndThenDialled() {
		// Registers the stub under the contacts authority so the screen's queries reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		SleepModeActivity sleep = sleep();
		choose(sleep, R.id.sleepmode_button_3, R.id.select_action_single_contact);
		click(sleep, R.id.sleepmode_button_3);
		// Clicking a single-contact slot that has no contact yet starts a pick for a result.
		ShadowActivity.IntentForResult pick = shadowOf(sleep).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Here slots count from 1, unlike the zero-based repository list.
		assertEquals("the slot is the request code", 3, pick.requestCode);

		// The result carries the contact URI ending in 7, the stub's id; the slot then shows the
		// name, and a click dials the number.
		shadowOf(sleep).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("Anna", text(sleep, R.id.sleepmode_button_3));
		click(sleep, R.id.sleepmode_button_3);
		assertEquals(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+39021234567")).toUri(0), next(sleep).toUri(0));

		// A fresh screen for the same tag reads the stored contact back.
		SleepModeActivity reopened = sleep();
		assertEquals("Anna", text(reopened, R.id.sleepmode_button_3));
		click(reopened, R.id.sleepmode_button_3);
		assertEquals(Uri.parse("tel:+39021234567"), next(reopened).getData());
	}

	// ---- the four mode screens ----

	/** The ticking clock and the two radio toggles. */
	private void checkClockAndToggles(ModeActivity mode, int bluetoothButton, int wifiButton) {
		// The clock view has the same id on every mode screen, and its text is H:mm or HH:mm, such
		// as 7:05 or 17:05.
		assertTrue(text(mode, R.id.carmode_time).matches("\\d{1,2}:\\d\\d"));
		boolean bluetoothWas = bluetooth.isEnabled();
		boolean wifiWas = wifi.isWifiEnabled();
		click(mode, bluetoothButton);
		assertEquals(!bluetoothWas, bluetooth.isEnabled());
		// For example, bluetooth that was on before the click is off after it and drawn at alpha
		// 0.25; bluetooth that was off is turned on and drawn at alpha 1.
		assertEquals(bluetoothWas ? 0.25f : 1f, alpha(mode, bluetoothButton), 0.01);
		click(mode, wifiButton);
		assertEquals(!wifiWas, wifi.isWifiEnabled());
		assertEquals(wifiWas ? 0.25f : 1f, alpha(mode, wifiButton), 0.01);
		// the tick of every second shows a change made elsewhere
		shadowOf(bluetooth).setEnabled(bluetoothWas);
		// One second of looper time lets the timer tick read the state set outside the screen and
		// redraw the toggle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(bluetoothWas ? 1f : 0.25f, alpha(mode, bluetoothButton), 0.01);
	}

	/** The next alarm, which opens set-alarm, and a navigator chosen in the picker, with the screen's own dialog. */
	private void checkAlarmAndNavigator(ModeActivity mode, int button, Class<? extends DialogFragment> navigatorDialog) {
		assertEquals("lun 7:00", text(mode, R.id.alarmNextText));
		click(mode, R.id.alarmLayout);
		assertEquals(AlarmClock.ACTION_SET_ALARM, next(mode).getAction());
		// The navigator is chosen through the picker. With no stored navigator app, the click
		// opens that screen's own dialog class, and confirming it leads to the appNavigator
		// preference.
		choose(mode, button, R.id.select_action_navigator);
		click(mode, button);
		confirm(mode, navigatorDialog);
		assertPreferences(next(mode), "appNavigator");
	}

	@Test
	public void homeModeScreen() {
		// The screen is expected to run with the network reported as connected.
		assertTrue(NetworkUtils.isNetworkConnected(app));
		HomeModeActivity home = home(UID);
		assertNull("nothing else opens with the home screen (CarModeLauncher.launch)", next(home));
		checkClockAndToggles(home, R.id.homemode_bluetooth, R.id.homemode_wifi);
		checkAlarmAndNavigator(home, R.id.homemode_button_4, ModeNavigatorSettingsDialog.class);
	}

	@Test
	public void sleepModeScreen() {
		SleepModeActivity sleep = sleep();
		checkClockAndToggles(sleep, R.id.sleepmode_bluetooth, R.id.sleepmode_wifi);
		checkAlarmAndNavigator(sleep, R.id.sleepmode_button_1, SleepModePrefsDialog.class);
	}

	@Test
	public void closingTheSleepScreenStopsItsLocationUpdates() {
		ActivityController<SleepModeActivity> controller = start(SleepModeActivity.class, SleepModeActivity.createIntent(app, provider("sleep"), UID));
		// Exactly one location listener is registered while the sleep screen is open, and none
		// remains after destroy.
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void customModeScreen() {
		// A custom tag, like a new home tag, starts with four empty slots.
		CustomModeActivity custom = start(CustomModeActivity.class, CustomModeActivity.createIntent(app, provider("custom", MENU_ON), UID)).get();
		assertTexts(custom, app.getString(R.string.configure_empty_action), R.id.custommode_button_1, R.id.custommode_button_2,
				R.id.custommode_button_3, R.id.custommode_button_4);
		checkClockAndToggles(custom, R.id.custommode_bluetooth, R.id.custommode_wifi);
		checkAlarmAndNavigator(custom, R.id.custommode_button_2, CustomModeNavigatorDialog.class);
	}

	@Test
	public void carModeScreenTogglesAndSavesTheParkedPositionOnExit() {
		// GPS is enabled before the screen starts, so the GPS message dialog does not appear.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		CarModeActivity car = car(true);
		checkClockAndToggles(car, R.id.carmode_bluetooth, R.id.carmode_wifi);

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(45.07);
		fix.setLongitude(7.69);
		// The simulated location reaches the screen once the looper idles.
		shadowOf(locations).simulateLocation(fix);
		idle();
		// Two presses in a row leave the screen; the first press alone only shows a confirmation
		// toast, as the back-press test shows.
		car.onBackPressed();
		car.onBackPressed();
		idle();
		assertTrue(car.isFinishing());
		// The last location is stored as the newest position when the screen exits, and a toast
		// confirms it.
		assertEquals(45.07, GpsPositionStore.findLatest().getLatitude(), 1e-6);
		assertEquals(app.getString(R.string.carmode_gpsPositionSaved_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void carModeWithoutGpsOrWithoutAFixSaysSoAndSavesNothing() {
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// With GPS off and a gps task present, the screen shows its message dialog; without a gps
		// task it does not.
		assertNotNull(dialog(car(true), CarModeMessageDialog.class));
		assertNull("GPS is not used without a gps task", dialog(car(false), CarModeMessageDialog.class));

		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		CarModeActivity car = car(true);
		car.onBackPressed();
		car.onBackPressed();
		idle();
		assertTrue(car.isFinishing());
		// With GPS on but no location received, leaving shows the dialog tagged readGps and stores
		// nothing.
		assertTrue(car.findDialog("readGps") instanceof CarModeEmptyDialog);
		assertNull(GpsPositionStore.findLatest());
	}

	// ---- leaving a mode ----

	@Test
	public void secondBackWithinTheExitIntervalLeavesAndRestoresTheSettings() throws InterruptedException {
		// Wifi is off while the provider is built, so the default task records off; wifi is then
		// turned on for the mode to run with.
		wifi.setWifiEnabled(false);
		ModeProvider provider = provider("home", MENU_ON, new TaskItem("wifi_onoff", Collections.singletonMap("enable", "true")));
		wifi.setWifiEnabled(true);
		HomeModeActivity home = start(HomeModeActivity.class, HomeModeActivity.createIntent(app, provider, UID)).get();

		home.onBackPressed();
		assertFalse(home.isFinishing());
		assertEquals(app.getString(R.string.backPressedConfirm_message), ShadowToast.getTextOfLatestToast());
		// BaseActivity times the presses with System.currentTimeMillis(), which the looper does not move
		Thread.sleep(2600);
		home.onBackPressed();
		// A wait of 2600 ms exceeds the exit interval, so this press counts as a new first press.
		assertFalse("the first press has expired", home.isFinishing());
		// A press within the interval leaves the screen, and idling lets the default tasks set
		// wifi back to off.
		home.onBackPressed();
		idle();
		assertTrue(home.isFinishing());
		assertFalse("wifi is back as it was before the tag", wifi.isWifiEnabled());
	}

	@Test
	public void leavingForAnotherAppPostsTheNotificationThatBringsTheModeBack() {
		ActivityController<HomeModeActivity> controller = start(HomeModeActivity.class, HomeModeActivity.createIntent(app, provider("home", MENU_ON), UID));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Stopping while no other app is on top posts no notification.
		controller.pause().stop();
		assertNull("not left for another app", shadowOf(notifications).getNotification(1));
		controller.restart().resume();

		// The task list puts another app's task first and this screen's task after it, as when the
		// user has switched to that app.
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.example.maps", "com.example.maps.Main");
		ActivityManager.RunningTaskInfo ours = new ActivityManager.RunningTaskInfo();
		ours.id = controller.get().getTaskId();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(other, ours));
		controller.pause().stop();
		// Stopping now posts ongoing notification 1, whose content intent reopens the home screen
		// for the same tag uid.
		Notification notification = shadowOf(notifications).getNotification(1);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		Intent back = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(HomeModeActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(UID, back.getStringExtra("tagUID"));
		// Coming back to the screen cancels the notification.
		controller.restart().resume();
		assertNull("cancelled when the mode is back", shadowOf(notifications).getNotification(1));

		// Leaving on purpose with two back presses posts no notification.
		controller.get().onBackPressed();
		controller.get().onBackPressed();
		controller.pause().stop();
		assertNull("none when the mode is left on purpose", shadowOf(notifications).getNotification(1));
	}
}
