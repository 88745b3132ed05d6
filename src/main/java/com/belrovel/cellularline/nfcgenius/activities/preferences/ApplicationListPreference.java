package com.belrovel.cellularline.nfcgenius.activities.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppEntry;
import unnamed.AppEntryListAdapter;
import unnamed.AppNameComparator;
import unnamed.ArrayUtils;
import unnamed.IntentHelper;
import unnamed.ObjectUtils;

/**
 * List preference control used to display and choose one of the installed applications that can
 * be launched.
 * <p>
 * Custom implementation of the built-in {@link ListPreference list preference control} that uses
 * a custom adapter for the list dialog items.
 */
public class ApplicationListPreference extends ListPreference {

    private final List<AppEntry> applications;


    /**
     * Class constructor.
     */
    public ApplicationListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gets the list of known apps
        List<AppEntry> applications = App.getInstance().loadAppEntries();
        // Sorting happens before filtering so entries, entry values and applications all keep the
        // same name order.
        Collections.sort(applications, new AppNameComparator(this));
        this.applications = new ArrayList<AppEntry>();
        List<CharSequence> appPackages = new ArrayList<CharSequence>();
        List<CharSequence> appLabels = new ArrayList<CharSequence>();
        // Keeps only the apps that can be launched
        for (AppEntry application : applications) {
            // Apps without a launch intent are dropped here, so they can never be chosen.
            Intent intent = IntentHelper.launchIntent(context, application.getPackageName());
            if (intent != null) {
                // The three lists grow together, so index i in entries, entry values and
                // applications always refers to the same app. The dialog adapter receives both
                // entries and applications, so keep them aligned.
                this.applications.add(application);
                appPackages.add(application.getPackageName());
                appLabels.add(application.getLabel());
            }
        }
        setEntries(ArrayUtils.toTypedArray(appLabels, CharSequence.class));
        setEntryValues(ArrayUtils.toTypedArray(appPackages, CharSequence.class));
    }


    @Override
    public void setValue(String value) {
        super.setValue(value);
        // A null value, an unknown package, or an app that is not launchable leaves the summary
        // empty.
        String appValue = "";
        for (AppEntry application : applications) {
            if (ObjectUtils.equalsNullSafe(application.getPackageName(), value)) {
                appValue = application.getLabel();
                break;
            }
        }
        setSummary(appValue);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // Sets the custom adapter used for the dialog items in the list
        AppEntryListAdapter applicationListAdapter = new AppEntryListAdapter(getContext(),
            R.layout.preference_applications_list_row,
            getEntries(), applications);
        // This preference is passed as the click listener, so a row tap goes through the standard
        // list selection handling; super still runs afterwards for the rest of the dialog setup.
        builder.setAdapter(applicationListAdapter, this);
        super.onPrepareDialogBuilder(builder);
    }

}
