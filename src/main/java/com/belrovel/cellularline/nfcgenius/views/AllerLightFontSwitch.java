/*
 * All three Switch constructors end in applyTypeface, so the typeface App gives for index 4 is set
 * whether the switch is built in code or inflated.
 */
package com.belrovel.cellularline.nfcgenius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.belrovel.cellularline.nfcgenius.App;

public class AllerLightFontSwitch extends Switch {
    public AllerLightFontSwitch(Context context) {
        super(context);
        applyTypeface();
    }

    public AllerLightFontSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AllerLightFontSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Set once at construction; later setTypeface calls replace it.
     */
    private void applyTypeface() {
        this.setTypeface(App.getInstance().getTypeface(4));
    }

}
