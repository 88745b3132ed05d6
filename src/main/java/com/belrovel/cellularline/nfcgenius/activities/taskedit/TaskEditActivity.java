/*
 * Edits one task of the action profile tied to an NFC tag; the tag, the task name and, when
 * editing, the stored task arrive as intent extras that the methods read back. The task name
 * selects a SettingType handler from SettingRegistry and a layout named "task_edit_" plus that
 * name, and the handler's value class shapes the generated form. onLaunch encodes a stored task
 * into the form. saveTask decodes the form value, or for a type with its own editor takes the
 * package from LaunchAppTaskFragment, then replaces or appends the task in the profile found by
 * tag, saves it and finishes.
 */
package com.belrovel.cellularline.nfcgenius.activities.taskedit;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.ListView;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.tasks.LaunchAppTaskFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActionDao;
import unnamed.ActionItem;
import unnamed.ActionProfile;
import unnamed.CollectionUtils;
import unnamed.FormFactory;
import unnamed.FormLoader;
import unnamed.FormState;
import unnamed.ListAdapters;
import unnamed.ResourceHelper;
import unnamed.SettingRegistry;
import unnamed.SettingType;
import unnamed.TaskEditDismissDialog;
import unnamed.TaskEditFinishAction;
import unnamed.TaskEditSaveAction;
import unnamed.TaskItem;
import unnamed.TaskRowAdapter;

public class TaskEditActivity extends BaseActivity {

    /**
     * Intent for adding a task: no "task" extra is set, so getTask returns null and onLaunch
     * leaves the form unfilled.
     */
    public static final Intent createIntent(Context context, Tag tag, String taskName) {
        Intent intent = new Intent(context, TaskEditActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("taskName", taskName);
        return intent;
    }

    /**
     * Intent for editing a stored task; the name is taken from the task itself, so the layout,
     * handler and stored value all match.
     */
    public static final Intent createIntentForTask(Context context, Tag tag, TaskItem task) {
        Intent intent = new Intent(context, TaskEditActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("taskName", task.getName());
        intent.putExtra("task", task);
        return intent;
    }

    private Tag getTag() {
        return getIntent().getParcelableExtra("tag");
    }

    private String getTaskName() {
        return getIntent().getStringExtra("taskName");
    }

    /**
     * Public so LaunchAppTaskFragment can read the stored task's package name in onAttach; null
     * for intents from createIntent.
     */
    public TaskItem getTask() {
        return getIntent().getParcelableExtra("task");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String taskName = this.getTaskName();
        SettingType settingType = SettingRegistry.getHandler(taskName);
        // The layout is looked up by name, so every task name needs a matching resource:
        // "launch_application" loads "task_edit_launch_application".
        setContentView(ResourceHelper.getLayoutId(this, "task_edit_" + taskName));

        ListView listView = (ListView) this.findViewById(R.id.task_edit_single_task_list);
        // A one-row list shows which task is being edited, built from a name-only TaskItem with
        // null params.
        List<TaskItem> taskItems = Arrays.asList(new TaskItem(getTaskName(), null));
        ListAdapters.createAdapter(listView, R.layout.tasks_add_list_row, taskItems,
                new TaskRowAdapter(false), false);
        // Types with their own editor are saved from LaunchAppTaskFragment, not from the form, so
        // only other types fill the form.
        if (!settingType.hasOwnEditor()) {
            getStateHolder().populate();
        }
    }

    @Override
    protected FormState createStateHolder() {
        FormFactory formFactory = App.getInstance().getFormatterRegistry();
        // Form fields are generated from the handler's value class; the FormLoader gets the app
        // locale and the "form_" prefix.
        return formFactory.createForm(formFactory.createFields(SettingRegistry.getHandler(getTaskName()).getValueClass()),
                new FormLoader(this, App.getInstance().getLocale(), "form_"));
    }

    @Override
    protected void onLaunch() {
        super.onLaunch();
        // Shown on each launch for this type; the cancel button is disabled, so OK is the only
        // active choice.
        if (getTaskName().equals("launch_application")) {
            showNoActionDialog();
        }

        TaskItem task = getTask();
        if (task != null) {
            SettingType settingType = SettingRegistry.getHandler(task.getName());
            // encode turns the stored TaskItem into the form value; saveTask uses decode for the
            // reverse.
            Object value = settingType.encode(task);

            // Types with their own editor skip this; their fragment reads the stored package
            // itself in onAttach.
            if (!settingType.hasOwnEditor()) {
                getStateHolder().populate(value);
            }
        }
    }

    private void showNoActionDialog() {
        BaseMessageDialog dialog = new TaskEditDismissDialog(this);
        dialog.setPositiveButton(R.string.dialog_ok_button);
        dialog.setNegativeButton(R.string.dialog_cancel_button);
        dialog.setNegativeButtonEnabled(false);
        dialog.setMessage(R.string.task_message_no_action);
        showDialog(dialog);
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.task_edit;
    }

    @Override
    protected List<ActionItem> getOptionItems() {
        List<ActionItem> list = new ArrayList<ActionItem>();
        list.add(new TaskEditSaveAction(this, "menu_task_edit_ok"));
        list.add(new TaskEditFinishAction(this, "menu_task_edit_cancel"));
        return list;
    }

    public void saveTask() {
        // A null form value returns before anything is saved or finished, leaving the screen open;
        // this check runs for own-editor types too.
        Object inputValue = getStateValue();
        if (inputValue == null) {
            return;
        }
        TaskItem newTaskItem;
        String taskName = getTaskName();
        SettingType settingType = SettingRegistry.getHandler(taskName);
        if (settingType.hasOwnEditor()) {
            // The layout must hold a LaunchAppTaskFragment with id launch_app_fragment; its
            // package name becomes the only "packageName" param of a task named
            // "launch_application".
            LaunchAppTaskFragment fragment =
                    (LaunchAppTaskFragment) getFragmentManager().findFragmentById(R.id.launch_app_fragment);
            newTaskItem = new TaskItem("launch_application",
                    CollectionUtils.pairsToMap("packageName", fragment.getPackageName()));
        } else {
            newTaskItem = settingType.decode(inputValue);
        }
        ActionProfile action = ActionDao.findByTag(getTag());
        List<TaskItem> tasks = action.getTasks();
        // Replace a task of the same type if present, otherwise append it
        int existingIndex = -1;
        for (int i = 0, max = tasks.size(); i < max; i++) {
            TaskItem task = tasks.get(i);
            if (task.getName().equals(taskName)) {
                existingIndex = i;
                break;
            }
        }
        if (existingIndex != -1) {
            tasks.set(existingIndex, newTaskItem);
        } else {
            tasks.add(newTaskItem);
        }
        // The profile's task list was changed in place, so the whole profile is saved before the
        // screen closes.
        ActionDao.saveProfile(action);
        finish();
    }
}
