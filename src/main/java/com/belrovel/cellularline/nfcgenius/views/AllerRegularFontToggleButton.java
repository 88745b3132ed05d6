/*
 * A ToggleButton that calls applyTypeface at the end of all three constructors, so the typeface
 * App gives for index 0 is used however it is created.
 */
package com.belrovel.cellularline.nfcgenius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.belrovel.cellularline.nfcgenius.App;

public class AllerRegularFontToggleButton extends ToggleButton {
    public AllerRegularFontToggleButton(Context context) {
        super(context);
        applyTypeface();
    }

    public AllerRegularFontToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AllerRegularFontToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Requires App.getInstance() to be ready at construction time.
     */
    private void applyTypeface() {
        this.setTypeface(App.getInstance().getTypeface(0));
    }
}
