/*
 * Every constructor of this RadioButton calls applyTypeface once the superclass is set up, so it
 * uses the typeface App gives for index 0.
 */
package com.belrovel.cellularline.nfcgenius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.belrovel.cellularline.nfcgenius.App;

public class AllerRegularFontRadioButton extends RadioButton {
    public AllerRegularFontRadioButton(Context context) {
        super(context);
        applyTypeface();
    }

    public AllerRegularFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AllerRegularFontRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Relies on App.getInstance() being available before the view is inflated or created.
     */
    private void applyTypeface() {
        this.setTypeface(App.getInstance().getTypeface(0));
    }
}
