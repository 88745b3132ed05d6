/*
 * Each constructor of this ToggleButton calls applyTypeface last, so it shows the typeface App
 * provides for index 4 whether made in code or from a layout.
 */
package com.belrovel.cellularline.nfcgenius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.belrovel.cellularline.nfcgenius.App;

public class AllerLightFontToggleButton extends ToggleButton {
    public AllerLightFontToggleButton(Context context) {
        super(context);
        applyTypeface();
    }

    public AllerLightFontToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AllerLightFontToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * App.getInstance() must already exist when the view is made.
     */
    private void applyTypeface() {
        this.setTypeface(App.getInstance().getTypeface(4));
    }
}
