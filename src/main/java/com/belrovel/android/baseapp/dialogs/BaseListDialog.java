/*
 * Keeps a selected index across recreation. The index is written to the saved state and read back
 * once the activity exists.
 */
package com.belrovel.android.baseapp.dialogs;

import android.os.Bundle;

public abstract class BaseListDialog
    extends BaseAlertDialog {

    private int selectedIndex;


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation there is no saved state, so the index stays at 0.
        if (savedInstanceState != null) {
            this.selectedIndex = savedInstanceState.getInt("selected");
        }
    }


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected", this.selectedIndex);
    }

}
