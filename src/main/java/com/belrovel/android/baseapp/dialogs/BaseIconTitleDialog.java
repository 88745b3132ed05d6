/*
 * Adds an optional icon and title to a dialog. Each is stored as a resource id argument and is
 * read back as a Drawable or as text when a subclass builds its dialog.
 */
package com.belrovel.android.baseapp.dialogs;

import android.graphics.drawable.Drawable;

import com.belrovel.android.baseapp.BaseDialog;

public class BaseIconTitleDialog
    extends BaseDialog {

    public final void setIcon(final int resId) {
        this.putArgId("icon", resId);
    }


    protected final Drawable getIcon() {
        return this.getArgDrawable("icon");
    }


    public final void setTitle(final int resId) {
        this.putArgId("title", resId);
    }


    protected final String getTitle() {
        return this.getArgText("title");
    }

}
