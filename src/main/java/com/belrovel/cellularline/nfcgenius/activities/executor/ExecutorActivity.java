/*
 * Handles NDEF-discovered NFC intents. It looks up the stored profile for the tag. With no profile
 * it opens ActionProfilesActivity with the tag and messages. Otherwise findProfileExecution builds
 * a ModeProvider holding one task per profile entry, and the mode name picks a mode screen. If
 * there are tasks to run, they go through ExecuteTasksActivity with that screen as its onFinish;
 * if not, the screen is started directly. The activity finishes itself whatever the intent's
 * action.
 */
package com.belrovel.cellularline.nfcgenius.activities.executor;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.activities.actionprofiles.ActionProfilesActivity;
import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.custommode.CustomModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.homemode.HomeModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ActionDao;
import unnamed.ActionProfile;
import unnamed.ModeProvider;
import unnamed.NfcUtils;
import unnamed.ResourceHelper;
import unnamed.SettingRegistry;
import unnamed.SettingTask;
import unnamed.SettingType;
import unnamed.TaskItem;

/**
 * Перенаправляет вызов на запрошенную activity, сохраняя в запросе данные выдачи
 * intent'а.
 */
public class ExecutorActivity extends BaseActivity {
	@Override
	protected void onLaunch() {
		super.onLaunch();

		Intent intent = getIntent();
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
			Tag tag = NfcUtils.getTag(intent);
			NdefMessage[] messages = NfcUtils.getNdefMessages(intent);

			ModeProvider execution = findProfileExecution(tag);
			// The tag id as a hex string, passed to each mode screen.
			String tagUid = NfcUtils.toHex(tag.getId());

			if (execution == null) {
				startActivity(ActionProfilesActivity.createIntent(this, tag,
						messages));
			} else {
				Intent nextIntent = null;
				// For "car", gpsRequired becomes true if any task is named gps_onoff.
				if ("car".equals(execution.getModeName())) {
					nextIntent = CarModeActivity.createIntent(this, execution, tagUid);
					boolean gpsRequired = false;
					for (TaskItem task : execution.getActionProfile().getTasks()) {
						if (task.getName().equals("gps_onoff")) {
							gpsRequired = true;
						}
					}

					nextIntent.putExtra("gpsRequired", gpsRequired);
				} else if ("sleep".equals(execution.getModeName())) {
					nextIntent = SleepModeActivity.createIntent(this, execution, tagUid);
				} else if ("custom".equals(execution.getModeName())) {

					// Each matching task overwrites nextIntent, so the last match wins. For
					// example, tasks [launch_application, actionmenu_onoff with enable "true"] end
					// on CustomModeActivity. getLaunchIntentForPackage returns null for a package
					// with no launch entry, which leaves nextIntent null if that task comes last.
					for (TaskItem task : execution.getActionProfile().getTasks()) {
						if (task.getName()
								.equals("launch_application")) {
							String packageName = task.getParams().get("packageName");

							nextIntent = getPackageManager()
									.getLaunchIntentForPackage(packageName);
						} else if (task.getName().equals(
								"actionmenu_onoff")
								&& task.getParams().get("enable")
										.equals("true")) {
							nextIntent = CustomModeActivity.createIntent(this,
									execution, tagUid);
						}
					}

				} else if ("home".equals(execution.getModeName())
						|| "office".equals(execution.getModeName())) {
					// Home and office open HomeModeActivity only when an actionmenu_onoff task has
					// enable "true". Otherwise nextIntent stays null, as it does for any mode name
					// not listed here.
					for (TaskItem task : execution.getActionProfile().getTasks()) {
						if (task.getName().equals("actionmenu_onoff") && task.getParams().get("enable").equals("true")) {
							nextIntent = HomeModeActivity.createIntent(
									this, execution, tagUid);
						}
					}
				}

				ArrayList<SettingTask> tasks = execution
						.getTaskExecutions();
				// With tasks, nextIntent becomes the onFinish of ExecuteTasksActivity, and a null
				// one means nothing follows. Without tasks, nextIntent is started directly if
				// present.
				if (tasks != null && !tasks.isEmpty()) {
					startActivity(ExecuteTasksActivity.createIntent(this,
							execution.getTitle(), execution.getImageId(),
							tasks, nextIntent));
				} else if (nextIntent != null) {
					startActivity(nextIntent);
				}
			}
		}

		// Reached for every intent, NDEF or not, so this activity does not stay open.
		finish();
	}

	/**
	 * Returns null when no profile is stored for the tag. A missing or empty title falls back to a
	 * string resource named from the profile. For profile "car" that is "profile_car_title", and
	 * the icon is "ic_profile_car_execute".
	 */
	private ModeProvider findProfileExecution(Tag tag) {
		ActionProfile profile = ActionDao.findByTag(tag);

		if (profile != null) {
			String profileName = profile.getProfile();

			String profileTitle = profile.getTitle();
			if (profileTitle == null || profileTitle.equals("")) {
				profileTitle = ResourceHelper.getStringByName(
						App.getInstance(), "profile_" + profileName + "_title");
			}

			int profileImageResourceId = ResourceHelper.getDrawableId(this,
					"ic_profile_" + profileName + "_execute");

			ModeProvider result = new ModeProvider(
					profile, profileName, profileTitle,
					profileImageResourceId);

			// The handler is looked up by task name. Every task adds one execution built from its
			// params, and a default task is added only when createTask returns non-null.
			for (TaskItem task : profile.getTasks()) {
				String type = task.getName();
				Map<String, String> params = task.getParams();

				SettingType profileSettingType = SettingRegistry
						.getHandler(type);

				SettingTask taskExecution = profileSettingType
						.createTaskFromMap(params);
				result.getTaskExecutions().add(taskExecution);

				SettingTask taskDefault = profileSettingType
						.createTask(this);
				if (taskDefault != null) {
					result.getDefaultTasks().add(taskDefault);
				}
			}

			return result;
		}

		return null;
	}
}
