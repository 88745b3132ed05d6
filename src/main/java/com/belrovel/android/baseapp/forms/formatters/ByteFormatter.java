/*
 * Parses trimmed text into a Byte. Blank text gives null, and text that is not a decimal byte adds
 * the error name and returns null. Formatting is inherited from NumberFormatter.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.util.Locale;

import unnamed.EvalContext;
import unnamed.StringUtils;

public final class ByteFormatter
    extends NumberFormatter {

    private static final long serialVersionUID = 1L;


    public ByteFormatter() {
        super(Byte.class, "FORMATTER_ERROR_Byte");
    }


    @Override
    public Object parse(final String text, final EvalContext context, final Locale locale) {
        final String trimTxt = StringUtils.nullToEmpty(text).trim();
        if (trimTxt.length() == 0) {
            return null;
        }
        try {
            // Out-of-range values throw here; for example, "128" becomes an error.
            return Byte.valueOf(trimTxt);
        } catch (final NumberFormatException ex) {
        }
        context.addError(this.getErrorName());
        return null;
    }

}
