/*
 * Builds a non-cancelable spinner ProgressDialog from the icon, title and message arguments.
 * onCreateDialog simply returns createProgressDialog, which is public so callers can also build
 * the dialog directly.
 */
package com.belrovel.android.baseapp.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class BaseProgressDialog
    extends BaseIconTitleDialog {

    /**
     * Not cancelable by the back key, and createProgressDialog also blocks outside touches.
     */
    public BaseProgressDialog() {
        this.setCancelable(false);
    }


    public final void setMessage(final int resId) {
        this.putArgId("message", resId);
    }


    protected final String getMessage() {
        return this.getArgText("message");
    }


    public ProgressDialog createProgressDialog(final Bundle savedInstanceState) {
        // The dialog returned by the superclass is ignored, and a new ProgressDialog is created
        // and returned instead.
        super.onCreateDialog(savedInstanceState);
        final ProgressDialog dialog = new ProgressDialog(this.getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        final Drawable icon = this.getIcon();
        if (icon != null) {
            dialog.setIcon(icon);
        }
        final String title = this.getTitle();
        if (title != null) {
            dialog.setTitle(title);
        }
        // Unlike the icon and title, the message is set even when it is null.
        dialog.setMessage(this.getMessage());
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return this.createProgressDialog(savedInstanceState);
    }

}
