/*
 * Fills the preference screen from the resource id in the hosting activity's intent, or from
 * R.xml.preference when that id is 0.
 */
package com.belrovel.cellularline.nfcgenius.activities.preferences;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.belrovel.cellularline.nfcgenius.R;

/**
 * Fragment containing the preference set for the application.
 */
public class AppPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast requires the host to be an AppPreferenceActivity, otherwise it throws
        // ClassCastException.
        int prefsResId = ((AppPreferenceActivity)getActivity()).getPreferenceResourceId();
        if (prefsResId == 0) {
            addPreferencesFromResource(R.xml.preference);
        } else {
            addPreferencesFromResource(prefsResId);
        }
    }

}
