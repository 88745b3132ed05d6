/*
 * Maps text to Boolean using only the exact words "true" and "false" after trimming. Blank text
 * gives null, and any other text adds an error. format writes the same two words, so formatting
 * and then parsing gives back the original value.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.util.Locale;

import unnamed.EvalContext;
import unnamed.StringUtils;

public final class BooleanFormatter
    extends SupportFormatter {

    private static final long serialVersionUID = 1L;

    private static final String VALUE_TRUE = "true";

    private static final String VALUE_FALSE = "false";


    public BooleanFormatter() {
        super(Boolean.class, "FORMATTER_ERROR_Boolean");
    }


    @Override
    public Object parse(final String text, final EvalContext context, final Locale locale) {
        final String trimTxt = StringUtils.nullToEmpty(text).trim();
        if (trimTxt.length() == 0) {
            return null;
        } else if (trimTxt.equals(VALUE_TRUE)) {
            return Boolean.TRUE;
        } else if (trimTxt.equals(VALUE_FALSE)) {
            return Boolean.FALSE;
        } else {
            context.addError(this.getErrorName());
            return null;
        }
    }


    @Override
    public String format(final Object value, final Locale locale) {
        // Null formats as empty text, which parse turns back into null.
        if (value == null) {
            return "";
        }
        final Boolean bool = (Boolean)value;
        return bool.booleanValue() ? VALUE_TRUE : VALUE_FALSE;
    }
}
