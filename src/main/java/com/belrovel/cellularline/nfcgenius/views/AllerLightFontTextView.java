/*
 * A TextView that sets the typeface App returns for index 4 in each constructor, right after the
 * superclass has applied its attributes.
 */
package com.belrovel.cellularline.nfcgenius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.App;

public class AllerLightFontTextView extends TextView {

    public AllerLightFontTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public AllerLightFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AllerLightFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Called after super, so XML typeface attributes are overridden rather than kept.
     */
    private void applyTypeface() {
        this.setTypeface(App.getInstance().getTypeface(4));
    }
}
