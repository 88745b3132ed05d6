/*
 * Converts between form text and String values: parsing trims the input and turns blank text into
 * null, while formatting renders a value through toString and renders null as an empty string.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.util.Locale;

import unnamed.EvalContext;
import unnamed.StringUtils;

public final class StringFormatter extends SupportFormatter {

    private static final long serialVersionUID = 1L;

    public StringFormatter() {
        super(String.class, "FORMATTER_ERROR_String");
    }

    @Override
    public final Object parse(final String source, final EvalContext context, final Locale locale) {
        // Trimming before the length test means input made only of spaces, such as "   ", parses
        // to null rather than to an empty string.
        final String sRet = StringUtils.nullToEmpty(source).trim();
        return sRet.length() == 0 ? null : sRet;
    }

    @Override
    public final String format(final Object value, final Locale locale) {
        // A null value formats as "", which parse turns back into null.
        return value != null ? StringUtils.nullToEmpty(value.toString()) : "";
    }
}
