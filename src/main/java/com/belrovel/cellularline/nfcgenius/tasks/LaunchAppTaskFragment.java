/*
 * Lists the apps that have a launcher entry so one can be chosen, and keeps the chosen package
 * name that TaskEditActivity.saveTask reads through getPackageName. When the fragment is hosted by
 * TaskEditActivity for a stored task, onAttach preloads that name from the task's "packageName"
 * param.
 */
package com.belrovel.cellularline.nfcgenius.tasks;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.taskedit.TaskEditActivity;

import java.util.Collections;
import java.util.List;

import unnamed.AppChooserAdapter;
import unnamed.LaunchAppSetting;
import unnamed.TaskItem;

public class LaunchAppTaskFragment extends Fragment {


    /**
     * Public, so code outside this class can set it; null until something assigns it.
     */
    public String packageName;
    public RadioButton selectedRadioButton = null;
    View rootView;

    @Override
    public void onAttach(Activity activity) {
        // Other hosts, or a host with no stored task, leave packageName null.
        if (activity instanceof TaskEditActivity) {
            TaskItem task = ((TaskEditActivity) activity).getTask();
            if (task != null) {
                packageName = task.getParams().get("packageName");
            }
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.task_launch_app_fragment, null);
        populateAppList((ListView) rootView.findViewById(R.id.app_lv), null);
        return rootView;
    }

    private void populateAppList(ListView listView, LaunchAppSetting value) {
        PackageManager pm = getActivity().getPackageManager();

        // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities shown in the launcher; flags 0
        // adds no extra match options.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);

        // Sorted by each entry's display label before the adapter, which also receives this
        // fragment, is set.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        listView.setAdapter(new AppChooserAdapter(LaunchAppTaskFragment.this, apps, getActivity()));
    }

    public String getPackageName() {
        return packageName;
    }

}
