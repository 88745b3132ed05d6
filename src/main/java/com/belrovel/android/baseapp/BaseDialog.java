/*
 * Base dialog that keeps its settings in the fragment arguments and coordinates with the hosting
 * BaseActivity in two ways: cancelling the background task tied to the dialog, and switching the
 * activity's NFC state while the dialog is shown, then restoring it once on detach. Text, drawable
 * and layout arguments can be given either as a resource name under key+"Name" or as a resource id
 * under key+"Id", and each put method removes the other form. The host is cast to BaseActivity in
 * several callbacks, so any other host type makes them throw ClassCastException.
 */
package com.belrovel.android.baseapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import unnamed.BaseTask;
import unnamed.ResourceHelper;

public abstract class BaseDialog extends DialogFragment {

    /**
     * nfcFlag is the state applied to the activity in onCreate; nfcEnabled holds the activity's
     * previous NFC state for restoring; nfcAlreadySet makes that restore happen at most once.
     */
    private boolean nfcFlag = false;
    private boolean nfcEnabled;
    private boolean nfcAlreadySet;

    /**
     * Only takes effect if called before onCreate, which is where the flag is applied to the
     * activity.
     */
    void setNfcFlag(boolean value) {
        nfcFlag = value;
    }

    protected void onNfcTag(BaseActivity activity, Tag tag, NdefMessage[] messages) {
    }

    public final void setTaskId(int taskId) {
        putArgInt("taskId", taskId);
    }

    protected final int getTaskId() {
        return getIntArg("taskId", 0);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (getArguments() != null) {
            int taskId = getTaskId();
            // A default of 0 means no task; ids from nextRequestId start at 1. The task is
            // cancelled with the interrupt flag set.
            if (taskId > 0) {
                BaseActivity activity = (BaseActivity) getActivity();
                BaseApplication app = (BaseApplication) activity.getApplication();
                BaseTask<?, ?, ?> task = app.findActivityTask(taskId);
                if (task != null) {
                    task.cancel(true);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        BaseActivity ba = (BaseActivity) activity;
        // Records the activity's NFC state before onCreate changes it, but only when the activity
        // has an NFC handler.
        if (ba.hasNfcHandler()) {
            nfcEnabled = ba.isNfcEnabled();
            nfcAlreadySet = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so after recreation these saved values overwrite the
        // state read in onAttach, which the dialog itself had already altered; this keeps the
        // state from before the first dialog intact.
        if (savedInstanceState != null) {
            nfcEnabled = savedInstanceState.getBoolean("activityNfcEnabled");
            nfcAlreadySet = savedInstanceState.getBoolean("activityNfcAlreadySetted");
        }

        BaseActivity activity = (BaseActivity) getActivity();
        if (activity.hasNfcHandler()) {
            activity.setNfcEnabled(nfcFlag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("activityNfcEnabled", nfcEnabled);
        savedInstanceState.putBoolean("activityNfcAlreadySetted", nfcAlreadySet);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseNfc();
    }

    /**
     * Restores the activity's earlier NFC state and clears its NFC dialog name. A subclass may
     * call this early; the flag then makes the later call from onDetach do nothing.
     */
    protected final void releaseNfc() {
        if (!nfcAlreadySet) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                BaseActivity ba = (BaseActivity) activity;
                if (ba.hasNfcHandler()) {
                    ba.clearNfcDialogName();
                    ba.setNfcEnabled(nfcEnabled);
                }
            }
            nfcAlreadySet = true;
        }
    }

    /**
     * Removing the Id form makes the getters resolve the value that was written last.
     */
    protected final void putArgName(String key, String value) {
        getOrCreateArguments().putString(key + "Name", value);
        getOrCreateArguments().remove(key + "Id");
    }

    protected final void putArgId(String key, int value) {
        getOrCreateArguments().putInt(key + "Id", value);
        getOrCreateArguments().remove(key + "Name");
    }

    protected final String getArgText(String key) {
        final Bundle args = getArguments();
        final String argText;
        if (args == null) {
            argText = null;
        } else {
            final String name = args.getString(key + "Name");
            if (name != null) {
                argText = ResourceHelper.getStringByName(getActivity(), name);
            } else {
                int value = args.getInt(key + "Id");
                // Lookup order for key "title": "titleName" resolved by resource name, else a
                // non-zero "titleId" through getString, else the plain "title" string, which is
                // null if absent.
                argText = value != 0 ? getActivity().getString(value) : args.getString(key);
            }
        }
        return argText;
    }

    protected final Drawable getArgDrawable(String key) {
        Drawable drawable = null;
        final Bundle args = getArguments();
        if (args != null) {
            String name = args.getString(key + "Name");
            if (name != null) {
                drawable = ResourceHelper.getDrawableByName(getActivity(), name);
            } else {
                int value = args.getInt(key + "Id");
                if (value != 0) {
                    drawable = getActivity().getResources().getDrawable(value);
                }
            }
        }
        return drawable;
    }

    /**
     * The name form is resolved with getLayoutId, so this getter suits layout resources only.
     */
    protected final int getArgResId(String key) {
        final Bundle args = getArguments();
        final int resId;
        if (args == null) {
            resId = 0;
        } else {
            final String name = args.getString(key + "Name");
            if (name != null) {
                resId = ResourceHelper.getLayoutId(getActivity(), name);
            } else {
                resId = args.getInt(key + "Id");
            }
        }
        return resId;
    }

    protected final void putArgBoolean(String key, boolean value) {
        getOrCreateArguments().putBoolean(key, value);
    }

    protected final boolean getBooleanArg(String key) {
        return getBooleanArg(key, false);
    }

    protected final boolean getBooleanArg(String key, boolean defaultValue) {
        final Bundle args = getArguments();
        return args != null ? args.getBoolean(key, defaultValue) : defaultValue;
    }

    protected final void putArgInt(String key, int value) {
        getOrCreateArguments().putInt(key, value);
    }

    protected final int getIntArg(String key) {
        return getIntArg(key, 0);
    }

    protected final int getIntArg(String key, int defaultValue) {
        final Bundle args = getArguments();
        return args != null ? args.getInt(key, defaultValue) : defaultValue;
    }

    /**
     * Creates and attaches an arguments bundle on the first write, so the put methods work on a
     * dialog created without arguments.
     */
    protected final Bundle getOrCreateArguments() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

}
