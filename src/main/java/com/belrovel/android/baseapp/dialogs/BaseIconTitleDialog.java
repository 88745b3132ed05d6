package com.belrovel.android.baseapp.dialogs;

import android.graphics.drawable.Drawable;

import com.belrovel.android.baseapp.BaseDialog;

/**
 * Icon and title are stored as resource ids. The getters read back the same "icon" and "title"
 * keys.
 */
public class BaseIconTitleDialog
    extends BaseDialog {

    public final void setIcon(final int resId) {
        this.putInt("icon", resId);
    }


    protected final Drawable getIcon() {
        return this.getDrawable("icon");
    }


    public final void setTitle(final int resId) {
        this.putInt("title", resId);
    }


    protected final String getTitle() {
        return this.getString("title");
    }

}
