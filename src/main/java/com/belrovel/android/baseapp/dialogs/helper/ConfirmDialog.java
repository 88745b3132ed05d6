/*
 * Confirmation dialog that sets OK and Cancel label names and turns on the negative button, so
 * both buttons appear.
 */
package com.belrovel.android.baseapp.dialogs.helper;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;

public abstract class ConfirmDialog
    extends BaseMessageDialog {

    public ConfirmDialog() {
        this.setPositiveButton("dialog_ok_button_label");
        this.setNegativeButton("dialog_cancel_button_label");
        this.setNegativeButtonEnabled(true);
    }
}
