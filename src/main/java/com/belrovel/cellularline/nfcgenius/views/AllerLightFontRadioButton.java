/*
 * A RadioButton variant in which all three constructors finish with applyTypeface, giving it the
 * typeface App supplies for index 4.
 */
package com.belrovel.cellularline.nfcgenius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.belrovel.cellularline.nfcgenius.App;

public class AllerLightFontRadioButton extends RadioButton {
    public AllerLightFontRadioButton(Context context) {
        super(context);
        applyTypeface();
    }

    public AllerLightFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AllerLightFontRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Depends on App.getInstance() being set up before any of these views is constructed.
     */
    private void applyTypeface() {
        this.setTypeface(App.getInstance().getTypeface(4));
    }
}
