/*
 * Base class whose format method is final. It writes the value's toString, or empty text for null,
 * and leaves parse to each subclass.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.util.Locale;

public abstract class NumberFormatter
    extends SupportFormatter {

    private static final long serialVersionUID = 1L;


    protected NumberFormatter(final Class<?> supports, final String errorName) {
        super(supports, errorName);
    }


    @Override
    public final String format(final Object value, final Locale locale) {
        return value != null ? value.toString() : "";
    }

}
