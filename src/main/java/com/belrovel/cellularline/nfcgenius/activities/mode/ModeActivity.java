/*
 * Base screen for a mode: a set of buttons, each bound to a ModeAction by its position. Button
 * clicks end in onActionSelected, which opens an app, the dialler or a picker; an empty slot opens
 * SelectModeActionFragment. The choice comes back through onModeSelected, which rebinds the button
 * and saves every bound action for the current tagUid. When the screen is stopped behind another
 * app without a requested finish, an ongoing notification is posted that brings it back. Finishing
 * through finishWithAction first runs the mode provider's default setting tasks.
 */
package com.belrovel.cellularline.nfcgenius.activities.mode;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.TextView;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import unnamed.ModeAction;
import unnamed.ActionListener;
import unnamed.ActionMode;
import unnamed.AppAction;
import unnamed.BaseSettingTask;
import unnamed.ContactAction;
import unnamed.DateHelper;
import unnamed.GpsPositionStore;
import unnamed.IntentHelper;
import unnamed.IntentRepository;
import unnamed.ModeActionClickListener;
import unnamed.ModeActionLongClickListener;
import unnamed.ModeMusicSettingsDialog;
import unnamed.ModeNavigatorSettingsDialog;
import unnamed.ModeProvider;
import unnamed.ModeSelectListener;
import unnamed.SettingTask;
import unnamed.ViewUtils;

public class ModeActivity extends BaseActivity implements ModeSelectListener, ActionListener {

	/**
	 * True only after finishWithAction; onStop checks it so a deliberate exit posts no
	 * notification. onCreate and every bindAction reset it to false.
	 */
	private boolean finishRequested = false;

	/**
	 * Both arrays share the same key, the action position, which links an action to its button.
	 * onActivityResult and onModeSelected find entries by that key.
	 */
	private SparseArray<ModeAction> actionsById = new SparseArray<ModeAction>();
	private SparseArray<Button> buttonsById = new SparseArray<Button>();
	protected ModeProvider modeProvider;
	protected String tagUid;
	public ActionMode mode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		finishRequested = false;
		// Read before super.onCreate, so the tag id is already set for anything the base onCreate
		// triggers.
		tagUid = getIntent().getStringExtra("tagUID");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		// A tag read through foreground dispatch carries no tagUID and keeps the current one.
		if (newIntent.hasExtra("tagUID")) {
			tagUid = newIntent.getStringExtra("tagUID");
		}
		super.onNewIntent(newIntent);
	}

	protected void bindAction(Button button, ModeAction action) {
		// Binding a position that is already bound replaces both the stored action and its button.
		actionsById.put(action.getPosition(), action);
		buttonsById.put(action.getPosition(), button);
		button.setCompoundDrawablesWithIntrinsicBounds(null, action.getIcon(), null, null);
		button.setText(action.getTitle());
		// Makes this activity the action's listener.
		action.setListener(this);
		button.setOnClickListener(new ModeActionClickListener(this, action));
		finishRequested = false;
		button.setOnLongClickListener(new ModeActionLongClickListener(this, action));

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The notification id is always 1, so a later stop replaces the earlier notification
		// instead of adding another.
		if (!finishRequested && isBehindOtherApp()) {
			// Show an ongoing notification that brings this mode back

			Notification.Builder builder = new Notification.Builder(this);
			builder.setSmallIcon(R.drawable.ic_app_launcher);
			builder.setContentTitle(getString(R.string.notification_menuBackground_title));
			builder.setContentText(getString(R.string.notification_menuBackground_text));
			builder.setOngoing(true);
			builder.setTicker(getString(R.string.notification_menuBackground_ticker));
			Intent backIntent = new Intent(this, getClass());
			// The back intent carries the current tagUid. With FLAG_ACTIVITY_SINGLE_TOP, an
			// instance already on top receives it in onNewIntent, which takes the extra.
			// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0.
			backIntent.putExtra("tagUID", tagUid);
			backIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			builder.setContentIntent(PendingIntent.getActivity(this, 0, backIntent, PendingIntent.FLAG_CANCEL_CURRENT));
			builder.setAutoCancel(true);

			Notification notification = builder.getNotification();

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.notify(1, notification);
		}
		onLocationFix(null);
	}

	public void showActionDialog(final int position) {
		// The chooser gets the mode, the slot position and the tag id; its result returns through
		// onModeSelected.
		SelectModeActionFragment listFragment = SelectModeActionFragment.newInstance(mode, position, tagUid);
		FragmentManager manager = getSupportFragmentManager();
		listFragment.show(manager, "fragment");
	}

	@Override
	protected void onExitConfirmed() {
		super.onExitConfirmed();
		// After the base class confirms the exit, the default tasks run and the finish flag is set
		// before finish.
		finishWithAction();
	}

	@Override
	public void onActionSelected(ModeAction action) {
		// Actions of any type not listed are ignored. FindCar only does something in a
		// CarModeActivity, and Empty opens the action chooser for its slot.
		switch (action.getType()) {
		case Navigator:
			openNavigator();
			break;
		case Player:
			openMusicPlayer();
			break;
		case FindCar:
			startFindCar();
			break;
		case AllContacts:
			openContacts();
			break;
		case Contact:
			ContactAction contactAction = (ContactAction)action;
			String contactId = contactAction.getContactId();
			// A contact action with a null or empty contact id opens the contact picker for its
			// position. Otherwise the stored phone number is passed to the dialler.
			if (contactId == null || contactId.equals("")) {
				pickContact(contactAction.getPosition());
			} else {
				dialNumber(contactAction.getPhoneNumber());
			}
			break;
		case App:
			launchApp(((AppAction) action).getValue());
			break;
		case Empty:
			showActionDialog(action.getPosition().intValue());
			break;
		default:
			break;
		}
	}

	protected void finishWithAction () {
		// Set before finish so the onStop that follows posts no notification.
		finishRequested = true;
		runPendingActions();
		finish();
	}

	protected void runPendingActions () {
		// Does nothing without a provider or a task list. Otherwise each SettingTask's class is
		// instantiated through createTask and executed with its args, in list order.
		if (modeProvider == null) {
			return;
		}
		ArrayList<SettingTask> defaultTasks = modeProvider.getDefaultTasks();
		if (defaultTasks == null) {
			return;
		}
		for (SettingTask settingTask : defaultTasks) {
			Class<? extends BaseSettingTask> clazz = settingTask.getTaskClass();
			String[] args = settingTask.getArgs();
			BaseSettingTask task = (BaseSettingTask) createTask(clazz);
			task.execute(args);
		}
	}

	private void launchApp (String packageName) {
		Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launchIntent != null) {
			startActivity(launchIntent);
		}
	}

	private void pickContact(Integer position) {
		Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
		// The slot position is the request code, so onActivityResult can find the action again.
		// For example, a contact slot at position 3 starts request 3, and actionsById.get(3) then
		// receives the picked contact.
		this.startActivityForResult(contactIntent, position.intValue());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the action unchanged.
		if (resultCode == RESULT_OK) {
			Uri contactUri = data.getData();
			Cursor cursor = this.managedQuery(contactUri, null, null, null, null);
			if (cursor.moveToFirst()) {
				String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				String number = "";

				// The number stays an empty string if reading the phone column throws.
				try {
					number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				} catch (Exception exc) {}
				ContactAction updated = (ContactAction) actionsById.get(requestCode);
				updated.setContact(contactId, name, number);
				// Rebinds the slot and saves all actions, just as a choice made in the chooser
				// would.
				onModeSelected(updated);
			}
		}
	}
	
	private void dialNumber(String phoneNumber) {
		// ACTION_DIAL opens the dialler with the number filled in; the user still places the call.
		String uriNumber = "tel:" + phoneNumber;
		Intent dialIntent = new Intent(Intent.ACTION_DIAL);
		dialIntent.setData(Uri.parse(uriNumber));
		startActivity(dialIntent);
	}
	
	private void openContacts() {
		this.startActivity(IntentHelper.contactsIntent());
	}
	
	protected void openMusicPlayer() {
		// Tried in order: the package saved under the appMusicPlayer preference, then the package
		// of the activity that resolves the audio intent, then a dialog about setting the
		// preference. A step is skipped when it yields no launch intent.
		String musicPlayerPackage = App.getInstance().getDefaultPreferences().getString("appMusicPlayer", null);
		if (musicPlayerPackage != null) {
			Intent intent = IntentHelper.launchIntent(this, musicPlayerPackage);
			if (intent != null) {
				startActivity(intent);
				return;
			}
		}

		File media = new File("test.mp4");
		Intent intent = IntentHelper.audioIntent(media);
		ActivityInfo info = IntentHelper.resolveActivityInfo(this, intent);
		if (info != null) {
			Intent runIntent = IntentHelper.launchIntent(this, info.packageName);
			if (runIntent != null) {
				startActivity(runIntent);
				return;
			}
		}

		BaseMessageDialog dialog = new ModeMusicSettingsDialog(this);
		dialog.setPositiveButton(R.string.dialog_ok_button);
		dialog.setNegativeButton(R.string.dialog_cancel_button);
		dialog.setNegativeButtonEnabled(true);
		dialog.setMessage(R.string.carmode_startPreferenceMusicPlayer_confirm_message);
		this.showDialog(dialog);
	}

	protected void openNavigator() {
		// Same order as the music player, but with only two steps: the package saved under
		// appNavigator, then the settings dialog.
		String navigatorPackage = App.getInstance().getDefaultPreferences().getString("appNavigator", null);
		if (navigatorPackage != null) {
			Intent intent = IntentHelper.launchIntent(this, navigatorPackage);
			if (intent != null) {
				startActivity(intent);
				return;
			}
		}

		BaseMessageDialog dialog = new ModeNavigatorSettingsDialog(this);
		dialog.setPositiveButton(R.string.dialog_ok_button);
		dialog.setNegativeButton(R.string.dialog_cancel_button);
		dialog.setNegativeButtonEnabled(true);
		dialog.setMessage(R.string.carmode_startPreferenceNavigator_confirm_message);
		this.showDialog(dialog);
	}

	private void startFindCar() {
		// The find-car action has an effect only when this screen is a CarModeActivity.
		if (this instanceof CarModeActivity) {
			((CarModeActivity)this).findCar();
		}
	}

	/**
	 * Saves the current position and shows a toast notification.
	 */
	@Override
	protected void onLocationReady(Location location) {
		// Called by the base activity with a location fix; the stored position is what
		// MainActivity later checks for its find-car button.
		GpsPositionStore.saveLocation(location);

		ViewUtils.showLongToast(R.string.carmode_gpsPositionSaved_message);
	}

	/**
	 * Turns Bluetooth on or off, then refreshes its toggle button. Enabling or disabling is
	 * asynchronous, so the button may still show the old state until a later timer tick. Without
	 * an adapter nothing toggles, and the refresh does nothing either.
	 */
	protected void toggleBluetooth(int buttonId) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			if (adapter.isEnabled()) {
				adapter.disable();
			} else {
				adapter.enable();
			}
		}
		updateBluetoothIcon(buttonId);
	}

	/**
	 * Turns Wi-Fi on or off, then refreshes its toggle button; both only when a Wi-Fi manager
	 * exists.
	 */
	protected void toggleWifi(int buttonId) {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
			updateWifiIcon(buttonId);
		}
	}

	/**
	 * The mode screens' timer tick: the clock ("H:mm" gives e.g. 9:05 or 21:30), the date (the
	 * date view may be absent from the layout, hence the null check) and both toggle buttons.
	 */
	protected void updateClockAndToggles(int bluetoothId, int wifiId) {
		Date now = new Date();
		((TextView) findViewById(R.id.carmode_time)).setText(DateHelper.formatDate(now, "H:mm"));

		TextView dateView = (TextView) findViewById(R.id.carmode_date);
		if (dateView != null) {
			dateView.setText(DateHelper.formatDate(now, "E d MMMM"));
		}

		updateBluetoothIcon(bluetoothId);
		updateWifiIcon(wifiId);
	}

	/**
	 * Fully opaque when on, 0.25 when off. Without an adapter, the alpha is left untouched.
	 */
	private void updateBluetoothIcon(int buttonId) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			ViewUtils.setViewAlpha(findViewById(buttonId), adapter.isEnabled() ? 1.0f : 0.25f);
		}
	}

	private void updateWifiIcon(int buttonId) {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			ViewUtils.setViewAlpha(findViewById(buttonId), wifiManager.isWifiEnabled() ? 1.0f : 0.25f);
		}
	}

	@Override
	public void onModeSelected(ModeAction action) {
		// The position must already have a button from an earlier bindAction. Every stored action
		// for the tag is saved each time, not only the changed one.
		Button button = buttonsById.get(action.getPosition().intValue());
		bindAction(button, action);
		IntentRepository.getInstance().saveIntents(actionsById, tagUid);
	}
}
