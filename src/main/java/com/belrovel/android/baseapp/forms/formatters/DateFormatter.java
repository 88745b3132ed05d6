/*
 * Converts between text and Date using the locale's pattern from DateHelper. parse is strict:
 * blank text gives null, and otherwise the text must match the pattern's length, parse
 * non-leniently and be consumed entirely. If any of these fails, an error is recorded and null
 * returned.
 */
package com.belrovel.android.baseapp.forms.formatters;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DateHelper;
import unnamed.EvalContext;
import unnamed.StringUtils;

public final class DateFormatter
    extends SupportFormatter {

    private static final long serialVersionUID = 1L;


    public DateFormatter() {
        super(Date.class, "FORMATTER_ERROR_Date");
    }


    @Override
    public Object parse(final String text, final EvalContext context, final Locale locale) {
        final String trimTxt = StringUtils.nullToEmpty(text).trim();
        if (trimTxt.length() == 0) {
            return null;
        }
        final String datePattern = DateHelper.getDatePattern(locale);
        final SimpleDateFormat format = new SimpleDateFormat(datePattern, locale);
        // Non-lenient parsing refuses impossible dates, such as month 13, instead of rolling them
        // into the next year.
        format.setLenient(false);
        // For example, with a 10-character pattern "dd.MM.yyyy", the 8-character input "1.2.2020"
        // is refused here.
        if (trimTxt.length() != datePattern.length()) {
            context.addError(this.getErrorName());
            return null;
        }
        try {
            final ParsePosition pos = new ParsePosition(0);
            final Date date = format.parse(trimTxt, pos);
            // On failure, parse leaves the index at 0 and returns null, so this check also catches
            // a complete failure.
            if (pos.getIndex() != trimTxt.length()) {
                context.addError(this.getErrorName());
                return null;
            }
            return date;
        } catch (final RuntimeException ex) {
            context.addError(this.getErrorName());
            return null;
        }
    }


    @Override
    public String format(final Object value, final Locale locale) {
        if (value == null) {
            return "";
        }
        final String datePattern = DateHelper.getDatePattern(locale);
        final SimpleDateFormat format = new SimpleDateFormat(datePattern, locale);
        return DateHelper.formatDate((Date)value, format);
    }

}
