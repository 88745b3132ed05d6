/*
 * Parses trimmed text into a Long. Blank text gives null, and text that is not a decimal long adds
 * the error name and returns null. Formatting is inherited from NumberFormatter.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.util.Locale;

import unnamed.EvalContext;
import unnamed.StringUtils;

public final class LongFormatter
    extends NumberFormatter {

    private static final long serialVersionUID = 1L;


    public LongFormatter() {
        super(Long.class, "FORMATTER_ERROR_Long");
    }


    @Override
    public Object parse(final String text, final EvalContext context, final Locale locale) {
        final String trimTxt = StringUtils.nullToEmpty(text).trim();
        if (trimTxt.length() == 0) {
            return null;
        }
        try {
            // Values outside the long range throw here; for example, "9223372036854775808" becomes
            // an error.
            return Long.valueOf(trimTxt);
        } catch (final NumberFormatException ex) {
        }
        context.addError(this.getErrorName());
        return null;
    }

}
