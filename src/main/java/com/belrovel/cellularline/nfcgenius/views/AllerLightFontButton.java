/*
 * Makes a Button take the typeface App returns for index 4 however it is built, from code or by
 * layout inflation.
 */
package com.belrovel.cellularline.nfcgenius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.belrovel.cellularline.nfcgenius.App;

public class AllerLightFontButton extends Button {
    public AllerLightFontButton(Context context) {
        super(context);
        applyTypeface();
    }

    public AllerLightFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AllerLightFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Runs after the super constructor, so it replaces any typeface set there from XML attributes.
     */
    private void applyTypeface() {
        this.setTypeface(App.getInstance().getTypeface(4));
    }
}
