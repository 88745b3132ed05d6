/*
 * Shows a dialog with no title whose whole content is the layout resource stored under the
 * "layout" argument. onCreateDialog inflates that layout and sizes it to match the parent. It then
 * gives the window a fully transparent background and a match-parent size, so only the layout is
 * visible and it fills the screen.
 */
package com.belrovel.android.baseapp.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.belrovel.android.baseapp.BaseDialog;

public class BaseFullScreenDialog
    extends BaseDialog {

    protected final int getLayoutResId() {
        return this.getArgResId("layout");
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final Activity context = this.getActivity();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater layoutInflater = context.getLayoutInflater();
        final View layout = layoutInflater.inflate(this.getLayoutResId(), null);
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        dialog.setContentView(layout);
        final Drawable colorDrawable = new ColorDrawable(Color.BLACK);
        // Alpha 0 makes the black drawable invisible, so the default dialog frame does not show
        // around the layout.
        colorDrawable.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        // The window gets its own match-parent size because the view's layout params alone do not
        // widen the dialog window.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return dialog;
    }

}
