/*
 * Shows the app's preference screen, taking the XML resource to show from the
 * "preferenceResourceId" intent extra. createIntent writes that extra, AppPreferenceFragment reads
 * it back through getPreferenceResourceId, and onCreate sets the R.layout.preference content view.
 */
package com.belrovel.cellularline.nfcgenius.activities.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrovel.android.baseapp.preferences.PreferenceSupportActivity;
import com.belrovel.cellularline.nfcgenius.R;

/**
 * Application preferences activity.
 */
public class AppPreferenceActivity extends PreferenceSupportActivity {

    /**
     * Pass 0 as prefsResId to get the default preference set, because the fragment treats 0 as
     * "none given".
     */
    public static final Intent createIntent(Context context, int prefsResId) {
        Intent intent = new Intent(context, AppPreferenceActivity.class);
        intent.putExtra("preferenceResourceId", prefsResId);
        return intent;
    }

    /**
     * Returns the preference resource id passed to this activity, or 0 if none was given.
     */
    int getPreferenceResourceId() {
        return getIntent().getIntExtra("preferenceResourceId", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference);
    }

}
