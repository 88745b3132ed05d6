/*
 * Stores and loads per-tag action layouts in the SQLite table intents, keyed by mode ordinal and
 * tag uid, with the tag "default" as the fallback. loadIntents queries rows in position order and
 * turns each one into a BaseAction subtype through readIntent. saveIntents replaces a tag's rows
 * from a SparseArray, and deleteIntents removes them. createDefaultIntents builds sixteen default
 * rows, four positions for each of four modes. Mode and type are stored as enum ordinals, so
 * reordering the ActionMode or ActionType constants changes the meaning of stored rows.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.SparseArray;

import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;

import java.util.ArrayList;
import java.util.List;

public class IntentRepository {
	/**
	 * Created eagerly when the class loads, so getInstance normally returns this object.
	 */
	private static IntentRepository INSTANCE = new IntentRepository();

	public static IntentRepository getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new IntentRepository();
		}
		return INSTANCE;
	}

	/**
	 * Private so that instances come only through getInstance.
	 */
	private IntentRepository() {

	}

	/**
	 * Carica dal database le intent di una certa modalita' selezionate per un
	 * certo tag
	 * 
	 * @param taguid
	 *            se e' null, vengono restituite le intent del default
	 */
	public List<BaseAction> loadIntents(ActionMode mode, String taguid, Activity activity) {
		final List<BaseAction> actionList = new ArrayList<BaseAction>();
		// The mode column holds this ordinal; for example, the third ActionMode constant matches
		// rows with mode 2.
		final int modeId = mode.ordinal();

		final SQLiteDatabase db = new DatabaseHelper().getReadableDatabase();
		// Column order matters: readIntent reads these by index, so mode is 0, packageName 5,
		// contactId 6 and title_id 8.
		final String[] fields = new String[] {"mode", "position", "type", "title", "icon", "packageName", "contactId",
				"taguid", "title_id"};
		// A null tag uid loads the default layout directly.
		final String taguidName = (taguid == null) ? "default" : taguid;
		final Cursor cursor = db.query("intents", // a. table
				fields, // b. column names
				"mode= ? AND taguid= ?", // c. selections
				new String[] {String.valueOf(modeId), taguidName}, // d.
																	// selections
																	// args
				null, // e. group by
				null, // f. having
				"position ASC"); // g. order by

		// A tag with no rows falls back to "default". Default rows must exist for every mode;
		// createDefaultIntents builds four per mode. Without them the list comes back empty.
		if (cursor.getCount() == 0 && !taguidName.equals("default")) { // se non c'e' nessuna configurazione,
										// carico quella di default
			cursor.close();
			db.close();
			// The recursion goes only one level deep, because taguid is then "default" and skips
			// this branch.
			return loadIntents(mode, "default", activity);
		} else {
			while (cursor.moveToNext()) {
				actionList.add(this.readIntent(cursor, activity));
			}
		}
		cursor.close();
		db.close();
		return actionList;
	}

	private BaseAction readIntent(Cursor cursor, Activity activity) {
		// Indexes values() by the stored ordinal; an ordinal outside the enum's range throws
		// ArrayIndexOutOfBoundsException.
		final ActionMode mode = ActionMode.values()[cursor.getInt(0)];
		final int position = cursor.getInt(1);
		final ActionType type = ActionType.values()[cursor.getInt(2)];
		String title = cursor.getString(3);

		// Se l'id del titolo potrebbe essere settato, recupero il titolo
		final int titleResId = cursor.getInt(8);
		// A title_id of -1 keeps the stored title; any other value is treated as a string resource
		// id and replaces it.
		if (titleResId != -1) {
			title = activity.getResources().getString(titleResId);
		}

		final String icon = cursor.getString(4);
		final String taguid = cursor.getString(7);

		BaseAction action;
		// Contact, App and Empty types get their own subclasses; every other type becomes a plain
		// BaseAction carrying the type.
		if (type.equals(ActionType.Contact)) {
			final String contactId = cursor.getString(6);
			action = new ContactAction(title, icon, mode, taguid, position);

			if (contactId != null) {
				try {
					final ContactAction contactAction = (ContactAction) action;

					contactAction.setContactId(contactId);

					// Looks up phone rows for the contact id appended to the phone content URI;
					// managedQuery ties the cursor to the activity's lifecycle.
					final Cursor cursorPhones = activity.managedQuery(
							Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactId), null,
							null, null, null);

					cursorPhones.moveToFirst();
					// setContact is called once per phone row, each time with the same contact id.
					while (!cursorPhones.isAfterLast()) {

						final String phoneNumber = cursorPhones.getString(cursorPhones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
						String contactName = cursorPhones.getString(cursorPhones
								.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

						contactAction.setContact(contactId, contactName, phoneNumber);

						cursorPhones.moveToNext();
					}
				} catch (Exception e) {
					// Any failure in the contact lookup is printed, and the action is still
					// returned with whatever contact data was set before the failure.
					e.printStackTrace();
				}
			}
		} else if (type.equals(ActionType.App)) {
			final String packageName = cursor.getString(5);
			action = new AppAction(title, icon, mode, taguid, position, packageName);
		} else if (type.equals(ActionType.Empty)) {
			// Empty actions take no title, so the stored title is not used here.
			action = new EmptyAction(icon, mode, taguid, Integer.valueOf(position));
		} else {
			action = new BaseAction(title, icon, type, mode, taguid, Integer.valueOf(position));
		}
		return action;
	}

	public void saveIntents(SparseArray<ModeAction> actions, String taguid) {
		final SQLiteDatabase db = new DatabaseHelper().getWritableDatabase();

		// Blank tag uids and "default" are skipped, so the default layout cannot be overwritten
		// here; for other tags all old rows are deleted first, then one row is inserted per
		// action.
		if (!StringUtils.isBlank(taguid) && !taguid.equals("default")) {
			DatabaseQueries.deleteRows(db, "intents", "taguid=?", new String[] {taguid});

			// Keys are read from 1 to size(), so the array must hold keys 1 to n with no gaps; a
			// missing key gives a null action and a NullPointerException.
			for (int c = 1; c <= actions.size(); ++c) {
				final ModeAction action = actions.get(c);
				final ContentValues contentValues = new ContentValues();

				contentValues.put("icon", action.getIconName());
				contentValues.put("mode", action.getMode().ordinal());
				contentValues.put("position", action.getPosition());
				contentValues.put("title", action.getTitle());
				contentValues.put("title_id", action.getTitleResId());
				// Rows written here are marked isDefault 0.
				contentValues.put("isDefault", 0);
				contentValues.put("type", action.getType().ordinal());
				contentValues.put("taguid", taguid);

				if (action instanceof ContactAction) {
					final ContactAction contactAction = (ContactAction) action;

					// The value stored as contactId comes from getContactId; readIntent passes that
					// column back to setContactId and to the phone query.
					contentValues.put("contactId", contactAction.getContactId());
				} else if (action instanceof AppAction) {
					final AppAction appAction = (AppAction) action;

					// For app actions, getValue supplies the packageName column that readIntent
					// passes back to AppAction.
					contentValues.put("packageName", appAction.getValue());
				}

				DatabaseQueries.insertRow(db, "intents", contentValues);
			}
		}
	}

	public List<ContentValues> createDefaultIntents() {
		App.getInstance().getResources();
		final BaseAction pane1 = new BaseAction(R.string.intent_navigator_label, "ic_carmode_navigator",
				ActionType.Navigator, ActionMode.CarMode, "default", Integer.valueOf(1));
		final BaseAction pane2 = new BaseAction(R.string.intent_musicPlayer_label, "ic_carmode_music_player",
				ActionType.Player, ActionMode.CarMode, "default", Integer.valueOf(2));
		final BaseAction pane3 = new BaseAction(R.string.intent_contacts_label, "ic_carmode_contacts",
				ActionType.AllContacts, ActionMode.CarMode, "default", Integer.valueOf(3));
		final BaseAction pane4 = new BaseAction(R.string.intent_findCar_label, "ic_carmode_findcar",
				ActionType.FindCar, ActionMode.CarMode, "default", Integer.valueOf(4));

		// The rows are returned as ContentValues rather than inserted. Only the car mode panes
		// carry real targets; the other modes start with empty panes.
		final List<ContentValues> intents = new ArrayList<ContentValues>();
		intents.add(pane1.toContentValues());
		intents.add(pane2.toContentValues());
		intents.add(pane3.toContentValues());
		intents.add(pane4.toContentValues());

		final BaseAction pane21 = new EmptyAction("ico_app_12", ActionMode.SleepMode, "default", Integer.valueOf(1));
		final BaseAction pane22 = new EmptyAction("ico_app_12", ActionMode.SleepMode, "default", Integer.valueOf(2));
		final BaseAction pane23 = new EmptyAction("ico_app_12", ActionMode.SleepMode, "default", Integer.valueOf(3));
		final BaseAction pane24 = new EmptyAction("ico_app_12", ActionMode.SleepMode, "default", Integer.valueOf(4));
		intents.add(pane21.toContentValues());
		intents.add(pane22.toContentValues());
		intents.add(pane23.toContentValues());
		intents.add(pane24.toContentValues());
		

		final BaseAction pane31 = new EmptyAction("ico_app_12", ActionMode.Custom, "default", Integer.valueOf(1));
		final BaseAction pane32 = new EmptyAction("ico_app_12", ActionMode.Custom, "default", Integer.valueOf(2));
		final BaseAction pane33 = new EmptyAction("ico_app_12", ActionMode.Custom, "default", Integer.valueOf(3));
		final BaseAction pane34 = new EmptyAction("ico_app_12", ActionMode.Custom, "default", Integer.valueOf(4));
		intents.add(pane31.toContentValues());
		intents.add(pane32.toContentValues());
		intents.add(pane33.toContentValues());
		intents.add(pane34.toContentValues());
		

		final BaseAction pane41 = new EmptyAction("ico_app_12", ActionMode.Home, "default", Integer.valueOf(1));
		final BaseAction pane42 = new EmptyAction("ico_app_12", ActionMode.Home, "default", Integer.valueOf(2));
		final BaseAction pane43 = new EmptyAction("ico_app_12", ActionMode.Home, "default", Integer.valueOf(3));
		final BaseAction pane44 = new EmptyAction("ico_app_12", ActionMode.Home, "default", Integer.valueOf(4));
		intents.add(pane41.toContentValues());
		intents.add(pane42.toContentValues());
		intents.add(pane43.toContentValues());
		intents.add(pane44.toContentValues());

		return intents;
	}

	/**
	 * Elimina le intent associate ad un certo tag
	 */
	public void deleteIntents(String taguid) {
		// Deletes by exact taguid, so passing "default" removes the fallback rows that loadIntents
		// relies on.
		final SQLiteDatabase db = new DatabaseHelper().getWritableDatabase();
		DatabaseQueries.deleteRows(db, "intents", "taguid=?", new String[] {taguid});
	}
}
