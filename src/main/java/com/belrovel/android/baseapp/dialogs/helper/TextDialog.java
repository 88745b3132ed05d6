/*
 * Text dialog that sets default OK and Cancel label names and the text name "dialog_text" when
 * constructed.
 */
package com.belrovel.android.baseapp.dialogs.helper;

import com.belrovel.android.baseapp.dialogs.BaseTextDialog;

public abstract class TextDialog
    extends BaseTextDialog {

    public TextDialog() {
        this.setPositiveButton("dialog_ok_button_label");
        this.setNegativeButton("dialog_cancel_button_label");
        this.setText("dialog_text");
    }
}
