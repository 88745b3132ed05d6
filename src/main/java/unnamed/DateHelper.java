package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/** Date helper class */
public final class DateHelper {
    /** Minimal date allowed */
    private static final Date MIN_DATE;

    /** Maximum date allowed */
    private static final Date MAX_DATE;

    // Initialize local fields
    static {
        // makeDate takes 1-based months, so these are January 1 of the years 1000 and 3000, at
        // midnight in the default time zone.
        MIN_DATE = makeDate(1000, 1, 1);
        MAX_DATE = makeDate(3000, 1, 1);
    }

    /**
     * Convert date pattern to format compatible with {@link SimpleDateFormat}.
     * This is a very dummy routine and may not work on some specific formats.
     *
     * @param locale Locale to use in format
     */
    public static String getDatePattern(Locale locale) {
        // Get date format for the specified locale
        SimpleDateFormat format = (SimpleDateFormat) DateFormat
                .getDateInstance(DateFormat.SHORT, locale);

        // Updating date pattern for simple date format
        return format.toPattern().replaceAll("M{1,2}", "MM").
                replaceAll("d{1,2}", "dd").replaceAll("y{1,4}", "yyyy");
    }

    /**
     * Format the date in "dd/mm/yyyy" format.
     *
     * @param date Date to format
     */
    public static String formatDate(Date date) {
        // Date check
        Preconditions.checkNotNull(date);

        // Format date object with format
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    /**
     * Format the date with the specified pattern.
     *
     * @param date Date to format
     * @param pattern Pattern to use for date
     */
    public static String formatDate(Date date, String pattern) {
        // Date check
        Preconditions.checkNotNull(date);
        // A new SimpleDateFormat is made per call because instances are not thread-safe. It uses
        // the default locale and time zone.
        Preconditions.checkNotNull(pattern);

        // Format date object with format
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Format the date object with specified date format object.
     *
     * @param date Date to format
     * @param format Format object to use
     */
    public static String formatDate(Date date, DateFormat format) {
        // Check parameters
        Preconditions.checkNotNull(date);
        // The caller owns the format object. DateFormat instances are not thread-safe, so sharing
        // one across threads is the caller's concern.
        Preconditions.checkNotNull(format);

        // Format date object with format
        return format.format(date);
    }

    /**
     * Parse the date string in "dd/mm/yyyy" format.
     *
     * @param dateString Date string to parse
     * @return Parsed date
     * @throws ParseException Unable to parse date string
     */
    public static Date parseDate(String dateString) throws ParseException {
        // Arguments check
        Preconditions.checkNotNull(dateString);

        // Create date format to parse date string with
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Non-lenient parsing rejects day 31 in February instead of rolling it into March. Text
        // after a parsed date is still accepted.
        dateFormat.setLenient(false);

        // Call parsing routine
        return dateFormat.parse(dateString);
    }

    /**
     * Make new date without time part.
     *
     * @param year Year part
     * @param month Month part
     * @param day Day part
     * @return Created date
     */
    public static Date makeDate(int year, int month, int day) {
        // Make new calendar and fill it with passed data
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day);

        // Return date to the caller
        return calendar.getTime();
    }

    /**
     * Truncate passed date to specified level of precision.
     *
     * @param date Date to truncate
     * @param level Truncation level (-1 day, -2 hour, -3 minute, -4 second)
     * @return Truncated date
     */
    public static Date truncateDate(Date date, int level) {
        // Arguments check
        Preconditions.checkNotNull(date);

        // Update specified calendar part
        Calendar calendar = new GregorianCalendar();
        // Truncation is done in the default time zone, so "midnight" means local midnight.
        calendar.setTime(date);

        // After that, call truncation implementation
        truncateCalendar(calendar, level);

        // Return created date
        return calendar.getTime();
    }

    /**
     * Truncate calendar object.
     *
     * @param calendar Calendar to truncate
     * @param level Level to start truncation
     */
    private static void truncateCalendar(Calendar calendar, int level) {
        // Depending on truncation level, perform actual date truncation
        switch (level) {
        // Falling through is intentional. Each level clears its own field and every finer one, so
        // -1 clears hours down to milliseconds and -4 clears only milliseconds.
        case -1:
            // Truncate to zero hours
            calendar.set(Calendar.HOUR_OF_DAY, 0);

            // Now mimic behavior of the upper level
        case -2:
            // Truncate to zero minutes
            calendar.set(Calendar.MINUTE, 0);

            // Now mimic behavior of the upper level
        case -3:
            // Truncate to zero seconds
            calendar.set(Calendar.SECOND, 0);

            // Now mimic behavior of the upper level
        case -4:
            // Truncate to zero milliseconds
            calendar.set(Calendar.MILLISECOND, 0);
            break;
        // Any level outside -1..-4 throws.
        default:
            // Unknown or unsupported truncation level
            throw new IllegalArgumentException();
        }
    }

    /**
     * Get diff in units between dates.
     *
     * @param date1 First date to compare
     * @param date2 Second date to compare
     * @param units Units to use in compare (-1 days, -2 hours, -3 minutes, -4 seconds)
     * @return Number of units between dates (positive if second date is greater than first)
     */
    public static int diffInUnits(Date date1, Date date2, int units) {
        // Arguments check
        Preconditions.checkNotNull(date1);
        Preconditions.checkNotNull(date2);

        // Create two calendar instances
        Calendar endDate = Calendar.getInstance();
        // date1 becomes endDate and date2 becomes startDate, so the result is date2 minus date1.
        endDate.setTime(date1);

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(date2);

        // Convert time to milliseconds since the epoch
        long endL = endDate.getTimeInMillis()
                + endDate.getTimeZone().getOffset(endDate.getTimeInMillis());
        
        // Adding each zone offset compares local wall-clock times, so local midnights across a DST
        // change still differ by exactly one day.
        long startL = startDate.getTimeInMillis()
                + startDate.getTimeZone().getOffset(startDate.getTimeInMillis());
        
        // Calculate time diff in milliseconds
        long unitMillis = -1;
        // Each case gives milliseconds per unit. Division truncates toward zero, so 36 hours is 1
        // day and -36 hours is -1. The int cast wraps for second differences beyond about 68
        // years.
        switch (units) {
        case -4:
            unitMillis = 1000;
            break;
        case -3:
            unitMillis = 60*1000;
            break;
        case -2:
            unitMillis = 60*60*1000;
            break;
        case -1:
            // 86,400,000 ms per day fits in an int. daysBetween truncates both dates to midnight
            // before using this unit.
            unitMillis = 24*60*60*1000;
            break;
        default:
            // Unknown or unsupported time unit
            throw new IllegalArgumentException();
        }
        
        // Return appropriate diff
        return (int) ((startL - endL) / unitMillis);
    }

    /**
     * Get diff in days between dates.
     *
     * @param date1 First date to compare
     * @param date2 Second date to compare
     * @return Number of days between dates (positive if second date is greater than first)
     */
    public static int daysBetween(Date date1, Date date2) {
        // Get days between two dates
        return diffInUnits(truncateDate(date1, -1),
                truncateDate(date2, -1), -1);
    }
}
