/*
 * Parses trimmed text into a Short. Blank text gives null, and text that is not a decimal short
 * adds the error name and returns null. Formatting is inherited from NumberFormatter.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.util.Locale;

import unnamed.EvalContext;
import unnamed.StringUtils;

public final class ShortFormatter
    extends NumberFormatter {

    private static final long serialVersionUID = 1L;


    public ShortFormatter() {
        super(Short.class, "FORMATTER_ERROR_Short");
    }


    @Override
    public Object parse(final String text, final EvalContext context, final Locale locale) {
        final String trimTxt = StringUtils.nullToEmpty(text).trim();
        if (trimTxt.length() == 0) {
            return null;
        }
        try {
            // Out-of-range values throw here; for example, "32768" becomes an error.
            return Short.valueOf(trimTxt);
        } catch (final NumberFormatException e) {
        }
        context.addError(this.getErrorName());
        return null;
    }

}
