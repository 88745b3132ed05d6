/*
 * Alert dialog whose text is stored by name under the "layout" argument key.
 */
package com.belrovel.android.baseapp.dialogs;

public abstract class BaseTextDialog
    extends BaseAlertDialog {

    public final void setText(final String text) {
        this.putArgName("layout", text);
    }

}
