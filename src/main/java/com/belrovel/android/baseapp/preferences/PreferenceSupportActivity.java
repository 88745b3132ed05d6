/*
 * Adds extra lifecycle hooks to an Activity, runs them once per creation, and logs lifecycle
 * events under the LIFE_CYCLE tag. onCreate stores the saved bundle. The first onStart then calls
 * either launch (fresh start) or earlyRestoreInstanceState (recreation), and after that
 * earlyPostCreate. While resumed, it listens for changes to the shared preferences behind the last
 * attached PreferenceFragment. It carries a private bundle through saved state and can require a
 * second back press within an interval before exiting.
 */
package com.belrovel.android.baseapp.preferences;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public abstract class PreferenceSupportActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Set true in onResume and false in onPause, in step with the preference listener
	 * registration.
	 */
	private boolean listening = false;
	/**
	 * Replaced in onAttachFragment by each PreferenceFragment that attaches, so it holds the
	 * latest one.
	 */
	private PreferenceFragment preferenceFragment;
	/**
	 * Written to saved state under "privateBundle" and replaced from that key in
	 * onRestoreInstanceState.
	 */
	private Bundle privateBundle = new Bundle();
    /**
     * Holds the onCreate bundle until the first onStart consumes it.
     */
    private Bundle savedState = null;
    /**
     * True only between onCreate and the next onStart, so restarts from onRestart do not rerun the
     * creation hooks.
     */
    private boolean created = false;
    private boolean launched = false;
    /**
     * Guards earlyRestoreInstanceState to one run; onSaveInstanceState clears it so the next
     * recreation can run it again.
     */
    private boolean earlyRestored = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	logLifeCycle("onCreate");
        this.savedState = savedInstanceState;
        this.created = true;
    }

    protected void launch() {
    	logLifeCycle("onLaunch");
    }

    /**
     * Both onStart and onRestoreInstanceState reach this; because Android calls onStart first, the
     * onRestoreInstanceState call is normally skipped by the flag.
     */
    private void earlyRestore(Bundle savedInstanceState) {
        if (!earlyRestored) {
            earlyRestoreInstanceState(savedInstanceState);
        }
        earlyRestored = true;
    }

    protected void earlyRestoreInstanceState(Bundle savedInstanceState) {
    	logLifeCycle("onEarlyRestoreInstanceState");
    }
    
    protected void earlyPostCreate() {
    	logLifeCycle("onEarlyPostCreate");
    }

    @Override
    protected void onRestart() {
    	super.onRestart();
    	logLifeCycle("onRestart");
    }    
    
    @Override
    protected void onStart() {
    	super.onStart();   	
    	logLifeCycle("onStart");
        if (created) {
            // A null bundle means a fresh start, so launch runs; otherwise the saved bundle goes
            // to the early restore hook.
            if (savedState == null) {
                this.launch();
                this.launched = true;
            } else {
                this.earlyRestore(savedState);
                // Cleared so the bundle is not kept after it has been used.
                savedState = null;
            }
            // earlyPostCreate runs after either branch; then created is reset so later onStart
            // calls skip this block.
            this.earlyPostCreate();
            this.created = false;
        }
    }

    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
    	super.onPostCreate(savedInstanceState);
    	logLifeCycle("onPostCreate");    	
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	logLifeCycle("onRestoreInstanceState");
    	this.earlyRestore(savedInstanceState);
    	this.privateBundle = savedInstanceState.getBundle("privateBundle");
    }

    @Override
    protected void onNewIntent (Intent intent) {
    	super.onNewIntent(intent);
    	logLifeCycle("onNewIntent");
    }    
    
    @Override
    protected void onResume() {
        super.onResume();
    	logLifeCycle("onResume");
    	logRunningTasks();
        // Listening is tied to the foreground period and undone in onPause.
        listening = true;
        
        SharedPreferences prefs = getPreferenceScreen()
                .getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);           
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	logLifeCycle("onPause");
    	
        listening = false;

        SharedPreferences prefs = getPreferenceScreen()
                .getSharedPreferences();
        prefs.unregisterOnSharedPreferenceChangeListener(this);   	        
    }
    
    /**
     * Triggered to save instance state.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    	logLifeCycle("onSaveInstanceState");
    	// Lets a recreation from this saved state run earlyRestoreInstanceState again.
    	this.earlyRestored = false;
    	// The key must match the one read in onRestoreInstanceState.
    	savedInstanceState.putBundle("privateBundle", privateBundle);
    }    
    @Override
    protected void onStop() {
        super.onStop();
    	logLifeCycle("onStop");
    	// launched is cleared once the activity is no longer visible.
    	this.launched = false;
    	logRunningTasks();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    	logLifeCycle("onDestroy");
    }
    
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    	logLifeCycle("onUserInteraction");
    }

    @Override
    protected void onUserLeaveHint() {
    	super.onUserLeaveHint();
    	logLifeCycle("onUserLeaveHint");
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	logLifeCycle("onConfigurationChanged");
    }    
    
    /**
     * Builds and writes the message only when debug logging is enabled for LIFE_CYCLE, e.g.
     * "onStart" followed by the local class name.
     */
    private void logLifeCycle(String event) {
    	if (Log.isLoggable("LIFE_CYCLE", Log.DEBUG)) {
    		Log.d("LIFE_CYCLE", event + " " + getLocalClassName());
    	}
    }
    
    private void logRunningTasks() {
    	if (Log.isLoggable("LIFE_CYCLE", Log.DEBUG)) {
    		StringBuilder sb = new StringBuilder();
    		ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
    		// Integer.MAX_VALUE asks for every running task, with no cap.
    		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
    		sb.append("Running tasks: " + tasks.size());
    		for (ActivityManager.RunningTaskInfo task : tasks) {
	    		sb.append("\r\n");
	    		sb.append("Task " + task.id + " (" + task.numActivities + " activities)");
	    		sb.append("\r\n");
	    		sb.append("  Top activity  : " + task.topActivity.getClassName());
	    		// The base activity is printed only when it differs from the top one.
	    		if (!task.baseActivity.equals(task.topActivity)) {
	    			sb.append("\r\n");
	    			sb.append("  Base activity : " + task.baseActivity.getClassName());
	    		}
    		}
    		Log.d("LIFE_CYCLE", sb.toString());
    	}
    }

    /**
     * Text of the toast shown on the first back press.
     */
    private String exitMessage = null;
    /**
     * Confirmation window in milliseconds; 0 turns off the double-press check.
     */
    private int backPressInterval = 0;
    /**
     * Time of the press that showed the toast, in milliseconds since the epoch.
     */
    private long lastBackPress = 0;
    private Toast exitToast = null;

    @Override
    public void onBackPressed() {
        if (backPressInterval > 0) {
            // With an interval of 2000: a press at 10000 (last press 0) shows the toast and
            // returns, and a press at 11500 confirms because 10000 is not below 9500.
            if (lastBackPress < (System.currentTimeMillis() - backPressInterval)) {
                lastBackPress = System.currentTimeMillis();
                exitToast = Toast.makeText(this, exitMessage,
                        Toast.LENGTH_SHORT);
                exitToast.show();
                return;
            } else {
                // Cancels the pending toast so it does not stay on screen after exit.
                if (exitToast != null) {
                    exitToast.cancel();
                    exitToast = null;
                }
                onExitConfirmed();
            }
        }
        // Reached when the interval is 0 or after exit is confirmed.
        super.onBackPressed();
    }

    protected void onExitConfirmed() {
    }

    /**
     * Null until a PreferenceFragment has attached.
     */
    protected PreferenceScreen getPreferenceScreen() {
		return ((preferenceFragment == null ? null : preferenceFragment.getPreferenceScreen()));
	}

	/**
	 * Empty default, called only while registered between onResume and onPause.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
	}


	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);

		if (fragment instanceof PreferenceFragment) {
			preferenceFragment = (PreferenceFragment) fragment;
		}
	}

}
