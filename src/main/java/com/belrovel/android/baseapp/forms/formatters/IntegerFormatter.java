/*
 * Parses trimmed text into an Integer. Blank text gives null, and text that is not a decimal int
 * adds the error name and returns null. Formatting is inherited from NumberFormatter.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.util.Locale;

import unnamed.EvalContext;
import unnamed.StringUtils;

public final class IntegerFormatter
    extends NumberFormatter {

    private static final long serialVersionUID = 1L;


    public IntegerFormatter() {
        super(Integer.class, "FORMATTER_ERROR_Integer");
    }


    @Override
    public Object parse(final String text, final EvalContext context, final Locale locale) {
        final String trimTxt = StringUtils.nullToEmpty(text).trim();
        if (trimTxt.length() == 0) {
            return null;
        }
        try {
            // Out-of-range values and grouping characters throw here; "2147483648" and "1,000"
            // both become errors.
            return Integer.valueOf(trimTxt);
        } catch (final NumberFormatException ex) {
        }
        context.addError(this.getErrorName());
        return null;
    }

}
