/*
 * Converts between text and Class objects by fully qualified name, using a "[]" suffix for one
 * level of array. parse loads and initialises the class through the current thread's context class
 * loader. Any exception becomes an error and null.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.lang.reflect.Array;
import java.util.Locale;

import unnamed.EvalContext;
import unnamed.StringUtils;

public final class ClassFormatter
    extends SupportFormatter {

    private static final long serialVersionUID = 1L;

    private static final String ARRAY_SUFFIX = "[]";


    public ClassFormatter() {
        super(Class.class, "FORMATTER_ERROR_Class");
    }


    @Override
    public Object parse(final String text, final EvalContext context, final Locale locale) {
        final String trimTxt = StringUtils.nullToEmpty(text).trim();
        if (trimTxt.length() == 0) {
            return null;
        }
        try {
            // For "java.lang.String[]", the suffix is stripped, the component class is loaded, and
            // the class of a zero-length array of that type is returned.
            if (trimTxt.endsWith(ARRAY_SUFFIX)) {
                return Array.newInstance(
                        Class.forName(trimTxt.substring(0, trimTxt.length() - ARRAY_SUFFIX.length()), true,
                                Thread.currentThread().getContextClassLoader()), 0).getClass();
            }
            return Class.forName(trimTxt, true, Thread.currentThread().getContextClassLoader());
        } catch (final Exception ex) {
        }
        context.addError(this.getErrorName());
        return null;
    }


    @Override
    public String format(final Object value, final Locale locale) {
        if (value == null) {
            return "";
        }
        final Class clazz = (Class)value;
        if (clazz.isArray()) {
            // Arrays print as the component name plus "[]", the same form that parse reads.
            return clazz.getComponentType().getName() + ARRAY_SUFFIX;
        } else {
            return clazz.getName();
        }
    }

}
