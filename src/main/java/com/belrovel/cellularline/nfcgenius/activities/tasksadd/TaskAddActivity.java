/*
 * Shows the task types that can be added to an NFC tag's profile and opens TaskEditActivity for
 * the one picked. Every key in SettingRegistry.SETTING_KEYS is listed unless an excluded task has
 * that name. The remaining keys are sorted with TaskAddSortComparator and shown through an adapter
 * that also gets an UnlistedTaskPredicate built from the saved tasks. TaskAddItemClickListener
 * receives the same list and calls startTaskEdit with the chosen key.
 */
package com.belrovel.cellularline.nfcgenius.activities.tasksadd;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.ListView;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;
import com.belrovel.cellularline.nfcgenius.activities.taskedit.TaskEditActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ListAdapters;
import unnamed.SettingRegistry;
import unnamed.TaskAddItemClickListener;
import unnamed.TaskAddSortComparator;
import unnamed.TaskItem;
import unnamed.TaskRowAdapter;
import unnamed.UnlistedTaskPredicate;

public class TaskAddActivity extends BaseActivity {

    public static final Intent createIntent(Context context,
                                            Tag tag,
                                            List<TaskItem> savedTasks,
                                            List<TaskItem> excludedTasks) {
        // Both lists are copied into new ArrayLists because putParcelableArrayListExtra takes an
        // ArrayList.
        Intent intent = new Intent(context, TaskAddActivity.class);
        intent.putExtra("tag", tag);
        intent.putParcelableArrayListExtra("savedTasks", new ArrayList<TaskItem>(savedTasks));
        intent.putParcelableArrayListExtra("excludedTasks", new ArrayList<TaskItem>(excludedTasks));
        return intent;
    }

    private Tag getTag() {
        return getIntent().getParcelableExtra("tag");
    }

    private List<TaskItem> getSavedTasks() {
        return getIntent().getParcelableArrayListExtra("savedTasks");
    }

    private List<TaskItem> getExcludedTasks() {
        return getIntent().getParcelableArrayListExtra("excludedTasks");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNfcForegroundDispatch();
        setDisplayHomeAsUp(true);
        setContentView(R.layout.tasks_add);

        List<TaskItem> taskTypes = new ArrayList<TaskItem>();
        List<TaskItem> excludedTasks = getExcludedTasks();
        // Keys keep registry order until sorted; each key is checked against every excluded task
        // by name, so keys [a, b, c] with excluded [b] give [a, c].
        for (String settingKey : SettingRegistry.SETTING_KEYS) {
            boolean included = true;
            for (TaskItem taskItem : excludedTasks) {
                if (taskItem.getName().equals(settingKey)) {
                    included = false;
                }
            }
            if (included) {
                taskTypes.add(new TaskItem(settingKey, null));
            }
        }

        Collections.sort(taskTypes, new TaskAddSortComparator(this));

        ListView listView = (ListView) findViewById(R.id.tasks_add_list);
        List<TaskItem> savedTasks = getSavedTasks();
        UnlistedTaskPredicate predicate = new UnlistedTaskPredicate(this, savedTasks);
        ListAdapters.createAdapter(listView, R.layout.tasks_add_list_row,
                taskTypes, new TaskRowAdapter(true), predicate);
        // The click listener gets the same list the adapter was built from, already sorted in
        // place.
        listView.setOnItemClickListener(new TaskAddItemClickListener(this, taskTypes));
    }

    @Override
    protected boolean onHomeUp() {
        // Up opens MainActivity explicitly and finishes this screen instead of relying on the back
        // stack.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        return true;
    }

    public void startTaskEdit(String key) {
        Tag tag = getTag();
        // Uses createIntent without a task, so the edit screen starts for a new task; this screen
        // is not finished and stays beneath it.
        Intent intent = TaskEditActivity.createIntent(this, tag, key);
        startActivity(intent);
    }
}
