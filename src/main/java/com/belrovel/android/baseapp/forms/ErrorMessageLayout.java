/*
 * Frame that shows form error messages. It finds the form_error layout by name, inflates it into a
 * new wrapper and puts the message in the form_error_message text view.
 */
package com.belrovel.android.baseapp.forms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceHelper;
import unnamed.StringUtils;

/**
 * Holds an error message inflated from the form_error layout.
 */
public final class ErrorMessageLayout
    extends FrameLayout {

    public ErrorMessageLayout(final Context context) {
        super(context);
    }


    /**
     * Each call adds another wrapper and removes none of the earlier ones, so repeated calls stack
     * messages. A null message is shown as empty text.
     */
    public void setMessage(final String message) {
        final Context context = this.getContext();
        final LinearLayout wrap = new LinearLayout(context);
        wrap.setVisibility(VISIBLE);
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int layoutId = ResourceHelper.getLayoutId(context, "form_error");
        // Because wrap is passed as the root, inflate attaches the layout to wrap and returns wrap
        // itself, so the lookup below searches inside it.
        final View errorFrame = inflater.inflate(layoutId, wrap);
        final TextView errorMessage = (TextView)ResourceHelper.findChildViewByName(errorFrame, "form_error_message");
        errorMessage.setText(StringUtils.nullToEmpty(message));
        this.addView(wrap);
    }

}
