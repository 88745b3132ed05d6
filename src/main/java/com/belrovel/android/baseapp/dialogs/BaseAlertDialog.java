/*
 * Base for alert-style dialogs that keep their button labels and a negative-button flag as named
 * arguments and build an AlertDialog from them. Each label can be set as a string or as a resource
 * id under the same key, and it is read back as text when the dialog is built. onCreateDialog is
 * final and hands off to createDialogBuilder, which applies the icon and title from the parent
 * class. Subclasses override the builder method to add a message and buttons.
 */
package com.belrovel.android.baseapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseAlertDialog
    extends BaseIconTitleDialog {

    /**
     * Together with setCanceledOnTouchOutside(false) in onCreateDialog, this stops the back key
     * and outside touches from dismissing the dialog.
     */
    public BaseAlertDialog() {
        this.setCancelable(false);
    }


    public final void setPositiveButton(final String name) {
        this.putArgName("positiveButton", name);
    }


    public final void setPositiveButton(final int resId) {
        this.putArgId("positiveButton", resId);
    }


    protected final String getPositiveButton() {
        return this.getArgText("positiveButton");
    }


    public final void setNegativeButtonEnabled(final boolean enabled) {
        this.putArgBoolean("negativeButtonEnabled", enabled);
    }


    protected final boolean isNegativeButtonEnabled() {
        return this.getBooleanArg("negativeButtonEnabled");
    }


    public final void setNegativeButton(final String name) {
        this.putArgName("negativeButton", name);
    }


    public final void setNegativeButton(final int resId) {
        this.putArgId("negativeButton", resId);
    }


    protected final String getNegativeButton() {
        return this.getArgText("negativeButton");
    }


    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final Dialog dialog = this.createDialogBuilder().create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Icon and title are both optional. When a getter returns null, the builder is left without
     * that element.
     */
    protected AlertDialog.Builder createDialogBuilder() {
        final FragmentActivity context = this.getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final Drawable icon = this.getIcon();
        if (icon != null) {
            builder.setIcon(icon);
        }
        final String title = this.getTitle();
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }

}
