/*
 * Converts between text and Float using the locale's decimal separator. Characters are screened
 * first, and any bad character or parse exception adds the error name and returns null. Blank text
 * gives null. format replaces the '.' in toString with the locale's separator.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import unnamed.EvalContext;
import unnamed.StringUtils;

public final class FloatFormatter
    extends SupportFormatter {

    private static final long serialVersionUID = 1L;


    public FloatFormatter() {
        super(Float.class, "FORMATTER_ERROR_Float");
    }


    @Override
    public Object parse(final String text, final EvalContext context, final Locale locale) {
        final String trimTxt = StringUtils.nullToEmpty(text).trim();
        if (trimTxt.length() == 0) {
            return null;
        }
        try {
            final DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(locale);
            final DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
            final char dec = symbols.getDecimalSeparator();
            final int len = trimTxt.length();
            // A separator at either end is refused; in an English locale, ".5" and "5." both fail.
            if (trimTxt.charAt(0) == dec || trimTxt.charAt(len - 1) == dec) {
                context.addError(this.getErrorName());
                return null;
            } else {
                final char neg = symbols.getMinusSign();
                // Grouping separators fail too, so "1,000.5" is refused in an English locale.
                for (int i = 0; i < len; ++i) {
                    final char chr = trimTxt.charAt(i);
                    // The minus sign may only lead, and the separator may appear once.
                    if (!Character.isDigit(chr) && !(chr == neg && i == 0) && !(dec == chr && trimTxt.indexOf(dec) == i)) {
                        context.addError(this.getErrorName());
                        return null;
                    }
                }
                // The parsed number is narrowed with floatValue, so digits beyond float precision
                // are dropped; "0.1" becomes the nearest float.
                return format.parse(trimTxt).floatValue();
            }
        } catch (final ParseException ex) {
        } catch (final RuntimeException ex) {
        }
        // Both catch blocks fall through to here; a lone "-" passes the screen and then throws in
        // parse.
        context.addError(this.getErrorName());
        return null;
    }


    @Override
    public String format(final Object value, final Locale locale) {
        if (value == null) {
            return "";
        }
        final NumberFormat format = NumberFormat.getInstance(locale);
        final DecimalFormat decFormat = (DecimalFormat)format;
        final DecimalFormatSymbols symbols = decFormat.getDecimalFormatSymbols();
        return value.toString().replace('.', symbols.getDecimalSeparator());
    }

}
