/*
 * A Button that, from any of its three constructors, applies the typeface App returns for index 0,
 * differing from the light Button only in that index.
 */
package com.belrovel.cellularline.nfcgenius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.belrovel.cellularline.nfcgenius.App;

public class AllerRegularFontButton extends Button {
    public AllerRegularFontButton(Context context) {
        super(context);
        applyTypeface();
    }

    public AllerRegularFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AllerRegularFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Runs after super, overriding any typeface given by XML attributes.
     */
    private void applyTypeface() {
        this.setTypeface(App.getInstance().getTypeface(0));
    }
}
