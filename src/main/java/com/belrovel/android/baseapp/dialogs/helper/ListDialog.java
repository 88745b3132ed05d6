/*
 * List dialog base with default OK and Cancel label names. The negative-button flag is left unset.
 */
package com.belrovel.android.baseapp.dialogs.helper;

import com.belrovel.android.baseapp.dialogs.BaseListDialog;

public abstract class ListDialog
    extends BaseListDialog {

    public ListDialog() {
        this.setPositiveButton("dialog_ok_button_label");
        this.setNegativeButton("dialog_cancel_button_label");
    }
}
