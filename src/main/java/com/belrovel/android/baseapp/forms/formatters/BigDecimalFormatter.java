/*
 * Converts between text and BigDecimal using the locale's decimal separator. parse trims the input
 * and returns null for blank text. It then screens the characters and parses with a DecimalFormat
 * set to return BigDecimal. Any failure adds the formatter's error name to the context and returns
 * null. format writes plain digits with the locale's separator.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import unnamed.EvalContext;
import unnamed.StringUtils;

public final class BigDecimalFormatter
    extends SupportFormatter {

    private static final long serialVersionUID = 1L;


    public BigDecimalFormatter() {
        super(BigDecimal.class, "FORMATTER_ERROR_BigDecimal");
    }


    @Override
    public Object parse(final String text, final EvalContext context, final Locale locale) {
        final String trimTxt = StringUtils.nullToEmpty(text).trim();
        if (trimTxt.length() == 0) {
            return null;
        }
        try {
            // Any ClassCastException from this cast is caught below as a RuntimeException and
            // reported as an error.
            final DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(locale);
            format.setParseBigDecimal(true);
            final DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
            final char dec = symbols.getDecimalSeparator();
            final int len = trimTxt.length();
            // A separator at either end is refused; in a German locale, both ",5" and "5," fail.
            if (trimTxt.charAt(0) == dec || trimTxt.charAt(len - 1) == dec) {
                context.addError(this.getErrorName());
                return null;
            } else {
                final char neg = symbols.getMinusSign();
                // Only digits, a leading minus and the first separator pass. "1.000,5" fails in a
                // German locale because '.' is not a digit. "1,2,3" fails at the second comma
                // because indexOf points to the first one.
                for (int i = 0; i < len; ++i) {
                    final char chr = trimTxt.charAt(i);
                    // The minus sign may only lead, and the separator may appear once.
                    if (!Character.isDigit(chr) && !(chr == neg && i == 0) && !(dec == chr && trimTxt.indexOf(dec) == i)) {
                        context.addError(this.getErrorName());
                        return null;
                    }
                }
                // A lone "-" passes the screen, but parse then throws ParseException, which leads
                // to the error path below.
                return format.parse(trimTxt);
            }
        } catch (final ParseException ex) {
        } catch (final RuntimeException ex) {
        }
        // Reached only after a caught exception, since both catch blocks fall through to here.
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
        // Uses toPlainString, never an exponent, and swaps '.' for the locale separator, e.g. 1.5
        // becomes "1,5" in a German locale.
        return ((BigDecimal)value).toPlainString().replace('.', symbols.getDecimalSeparator());
    }
}
