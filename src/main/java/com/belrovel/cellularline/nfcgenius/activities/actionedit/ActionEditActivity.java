/*
 * Edits the action profile bound to the NFC tag carried in the launch intent. The profile is
 * loaded lazily through ActionDao into tagInfo. Starting task add or edit, or saving, resets
 * tagInfo to null, so the onResume refresh reads it again. The screen shows the profile title and
 * icon and can first ask for a name. It lists tasks with multi-select removal and offers menu
 * actions to add tasks or clear the tag. Clearing deletes the profile and its stored intents, then
 * returns to MainActivity.
 */
package com.belrovel.cellularline.nfcgenius.activities.actionedit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;
import com.belrovel.cellularline.nfcgenius.activities.taskedit.TaskEditActivity;
import com.belrovel.cellularline.nfcgenius.activities.tasksadd.TaskAddActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionDao;
import unnamed.ActionEditClearAction;
import unnamed.ActionEditAddTaskAction;
import unnamed.ActionEditMessageDialog;
import unnamed.ActionItem;
import unnamed.ActionItemClickListener;
import unnamed.ActionCloseClickListener;
import unnamed.ActionProfile;
import unnamed.DismissClickListener;
import unnamed.IntentRepository;
import unnamed.ListAdapters;
import unnamed.ListSelectionMode;
import unnamed.ProfileTitleSaveListener;
import unnamed.ResourceHelper;
import unnamed.StyledText;
import unnamed.TaskItem;
import unnamed.TaskListAdapter;
import unnamed.TaskRemoveSelectionMode;
import unnamed.ViewUtils;

public class ActionEditActivity extends BaseActivity {

	/**
	 * Cached profile; null means the next loadTagInfo reads it again from ActionDao.
	 */
	private ActionProfile tagInfo;
	private boolean editName = false;

	/**
	 * Reads the cached field directly without loading, so it can return null.
	 */
	public static ActionProfile getTagInfo(ActionEditActivity activity) {
		return activity.tagInfo;
	}

	/**
	 * The "tag" and "editName" extras are read back by getTag and onCreate.
	 */
	public static final Intent newIntent(Context context, Tag tag, boolean editName) {
		Intent intent = new Intent(context, ActionEditActivity.class);
		intent.putExtra("tag", tag);
		intent.putExtra("editName", editName);
		return intent;
	}
	
	Tag getTag() {
		return getIntent().getParcelableExtra("tag");
	}

	/**
	 * Set in onCreate once the profile is loaded; it gates multi-choice and is passed to
	 * TaskListAdapter.
	 */
	private boolean initialized;

	public boolean isInitialized() {
		return initialized;
	}

	public ActionProfile loadTagInfo() {
		if (tagInfo == null) {
			tagInfo = ActionDao.findByTag(getTag());
		}
		return tagInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		enableNfcForegroundDispatch();

		setDisplayHomeAsUp(true);

		setContentView(R.layout.action_edit);
		
		ActionProfile profile = loadTagInfo();
		// The profile type names resources: the string "profile_<type>_title" and the drawable
		// "ic_profile_<type>".
		String profileType = profile.getProfile();
		
		initialized = true;
		
        editName = getIntent().getBooleanExtra("editName", false);
        if (editName) {
        	showNameDialog();
        }

        String title = loadTagInfo().getTitle();
		// A null or empty custom title falls back to the string resource named after the profile
		// type.
		if (title == null || title.equals("")) {
			title = ResourceHelper.getStringByName(App.getInstance(), "profile_" + profileType + "_title");
        }
        int iconId = ResourceHelper.getDrawableId(this, "ic_profile_" + profileType);
		ViewUtils.bindValue(findViewById(R.id.tagViewTitle), new StyledText(title).setDrawableLeft(iconId));

		ListView tasksList = (ListView) findViewById(R.id.tasks_list);

		// initialized is always true here, since it is set earlier in onCreate.
		if (initialized) {
			enableMultiChoice(tasksList, R.menu.tasks_selection, buildSelectionActions());
		}

		tasksList.setOnItemClickListener(new ActionItemClickListener(this));
		findViewById(R.id.save_btn).setOnClickListener(new ActionCloseClickListener(this));
	}
	
	/**
	 * The dialog cannot be cancelled, so the user must pick the save button or the delete button.
	 */
	private void showNameDialog() {
	   EditText tagName = new EditText(this);  
	   new AlertDialog.Builder(this)
		   .setTitle(R.string.dialog_insert_name_title)
		   .setView(tagName)

		   .setCancelable(false)

		   .setPositiveButton(R.string.ok, new ProfileTitleSaveListener(this, tagName))
		   .setNegativeButton(R.string.delete, new DismissClickListener(this)).show();
	}	

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on every resume, so changes made in the task add or edit screens appear on
		// return.
		refreshTaskList();
	}

	@Override
	protected int getOptionsMenuResId() {
		return R.menu.tag_view;
	}

	@Override
	protected List<ActionItem> getOptionItems() {
		List<ActionItem> actions = new ArrayList<ActionItem>();
		actions.add(new ActionEditAddTaskAction(this, "menu_tag_view_add"));
		actions.add(new ActionEditClearAction(this, "menu_tag_view_clear"));
		return actions;
	}

	private List<? extends ListSelectionMode<TaskItem>> buildSelectionActions() {
		List<ListSelectionMode<TaskItem>> actions = new ArrayList<ListSelectionMode<TaskItem>>();
		actions.add(new TaskRemoveSelectionMode(this, "menu_tasks_selection_delete"));
		return actions;
	}

	@Override
	protected boolean onHomeUp() {
		// Starts MainActivity explicitly and finishes this screen rather than relying on the back
		// stack.
		startActivity(new Intent(this, MainActivity.class));
		finish();
		return true;
	}

	/**
	 * tagInfo must be loaded before this call. Clearing it afterwards makes the next onResume
	 * reload the added tasks.
	 */
	public void startTaskAdd() {
		startActivity(TaskAddActivity.createIntent(this, getTag(), tagInfo.getTasks(), tagInfo.getDefaultTasks()));
		tagInfo = null;
	}

	public void startTaskEdit(TaskItem taskItem) {
		startActivity(TaskEditActivity.createIntentForTask(this, getTag(), taskItem));
		tagInfo = null;
	}

	public void showClearDialog() {
		BaseMessageDialog dialog = new ActionEditMessageDialog(this);
		dialog.setIcon(R.drawable.ic_dialog_confirm);
		dialog.setTitle(R.string.tag_clear_confirm_title);
		dialog.setMessage(R.string.tag_clear_confirm_message);
		dialog.setPositiveButton(R.string.dialog_ok_button);
		dialog.setNegativeButtonEnabled(true);
		dialog.setNegativeButton(R.string.dialog_cancel_button);
		showDialog(dialog);
	}

	/**
	 * Deletes the profile, then the intents keyed by its tag UID, then leaves the screen.
	 */
	public void clearTag() {
		ActionProfile action = loadTagInfo();
		ActionDao.deleteProfile(action);
		IntentRepository.getInstance().deleteIntents(action.getTagUid());
		onHomeUp();
	}

	public void saveTag(ActionProfile action) {
		ActionDao.saveProfile(action);
		// Clears the cache so the next read reflects the saved profile.
		tagInfo = null;
	}

	public void refreshTaskList() {
		List<TaskItem> list = loadTagInfo().getTasks();
		ListView tasksList = (ListView) findViewById(R.id.tasks_list);
		TextView emptyMessage = (TextView) findViewById(R.id.tasks_list_empty_message);

		// An empty task list shows the message instead of the list, and no adapter is built.
		if (list.isEmpty()) {
			emptyMessage.setVisibility(View.VISIBLE);
			tasksList.setVisibility(View.GONE);
		} else {
			emptyMessage.setVisibility(View.GONE);
			tasksList.setVisibility(View.VISIBLE);
			ListAdapters.createAdapter(tasksList, R.layout.tasks_list_row, list, new TaskListAdapter(initialized), true);
		}

		// Menu items may depend on the task list, so the options menu is rebuilt.
		invalidateOptionsMenu();
	}
}
