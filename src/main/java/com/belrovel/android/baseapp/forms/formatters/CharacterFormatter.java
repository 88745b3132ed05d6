/*
 * Converts between text and Character. After trimming, blank text gives null, exactly one
 * character gives that character, and longer text adds an error.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.util.Locale;

import unnamed.EvalContext;
import unnamed.StringUtils;

public final class CharacterFormatter
    extends SupportFormatter {

    private static final long serialVersionUID = 1L;


    public CharacterFormatter() {
        super(Character.class, "FORMATTER_ERROR_Character");
    }


    @Override
    public Object parse(final String text, final EvalContext context, final Locale locale) {
        final String trimTxt = StringUtils.nullToEmpty(text).trim();
        if (trimTxt.length() == 0) {
            return null;
        }
        switch (trimTxt.length()) {
            case 1:
                // Spaces around the input are trimmed first, so " a " parses to 'a' and a single
                // space counts as blank.
                return trimTxt.charAt(0);
            default:
                context.addError(this.getErrorName());
                return null;
        }
    }


    @Override
    public String format(final Object value, final Locale locale) {
        return value != null ? value.toString() : "";
    }

}
