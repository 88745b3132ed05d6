/*
 * Gives a TextView the typeface App returns for index 0 from each constructor, after the
 * superclass has read its attributes.
 */
package com.belrovel.cellularline.nfcgenius.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.App;

public class AllerRegularFontTextView extends TextView {

    public AllerRegularFontTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public AllerRegularFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AllerRegularFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    /**
     * Since this follows super, any typeface from XML attributes is replaced.
     */
    private void applyTypeface() {
        this.setTypeface(App.getInstance().getTypeface(0));
    }
}
