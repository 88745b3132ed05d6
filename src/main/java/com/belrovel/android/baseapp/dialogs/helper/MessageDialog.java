/*
 * Message dialog that sets only the OK label name by default.
 */
package com.belrovel.android.baseapp.dialogs.helper;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;

public class MessageDialog
    extends BaseMessageDialog {

    public MessageDialog() {
        this.setPositiveButton("dialog_ok_button_label");
    }
}
