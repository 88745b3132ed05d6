/*
 * Builds a message dialog from the parent builder's icon and title, plus a message, a positive
 * button wired to PositiveButtonListener, and a negative button when that flag is set.
 */
package com.belrovel.android.baseapp.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import unnamed.PositiveButtonListener;

public abstract class BaseMessageDialog
    extends BaseAlertDialog {

    public final void setMessage(final int resId) {
        this.putArgId("message", resId);
    }


    protected final String getMessage() {
        return this.getArgText("message");
    }


    @Override
    protected final AlertDialog.Builder createDialogBuilder() {
        final AlertDialog.Builder builder = super.createDialogBuilder();
        builder.setMessage(this.getMessage() + "\r\n");
        builder.setPositiveButton(this.getPositiveButton(), new PositiveButtonListener(this));
        if (this.isNegativeButtonEnabled()) {
            // With a null listener, the negative button only closes the dialog.
            builder.setNegativeButton(this.getNegativeButton(), null);
        }
        return builder;
    }


    /**
     * Dismisses the dialog first, then marks "positiveButtonPressed" in the arguments, then runs
     * the subclass hook with the current activity.
     */
    public void onPositiveButtonClicked() {
        this.dismiss();
        this.getOrCreateArguments().putBoolean("positiveButtonPressed", true);
        this.onPositiveAction(this.getActivity());
    }


    protected void onPositiveAction(final Activity activity) {
    }

}
