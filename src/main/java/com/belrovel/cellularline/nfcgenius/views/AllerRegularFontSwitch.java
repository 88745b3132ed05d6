/*
 * A Switch whose constructors all end by applying the typeface App returns for index 0, for both
 * code-built and inflated instances.
 */
package com.belrovel.cellularline.nfcgenius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.belrovel.cellularline.nfcgenius.App;

public class AllerRegularFontSwitch extends Switch {
    public AllerRegularFontSwitch(Context context) {
        super(context);
        applyTypeface();
    }

    public AllerRegularFontSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AllerRegularFontSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Applied once here; a later setTypeface call would replace it.
     */
    private void applyTypeface() {
        this.setTypeface(App.getInstance().getTypeface(0));
    }

}
