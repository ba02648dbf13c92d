/*
 * Static date helpers that build a fresh SimpleDateFormat or Calendar on every call, so no
 * formatter is shared between threads; the one exception is the public monthDayFormat field, which
 * callers create and reuse. Parsing and display use English month names. Display uses the device
 * time zone, while formatForServer uses UTC.
 */
package app.device;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing and formatting for forms, lists and request bodies.
 */
public final class DateUtils2 {

    /** "MMM dd", created by its first user (ActivePromotionWidget). */
    public static SimpleDateFormat monthDayFormat;

    private DateUtils2() {
    }

    /** text in the given pattern, or null when it does not parse. */
    public static Date parseDate(String pattern, String text) {
        try {
            // The format is lenient, the SimpleDateFormat default, so an out-of-range day such as
            // 32 rolls into the next month instead of failing.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A date built from base (now when null) with each field that is not -1 replaced: month is
     * 0-based as in Calendar. For example (purchaseDate, -1, -1, -1, 0, 0, 0) is the start of that
     * day.
     */
    public static Date createDate(Date base, int year, int month, int day, int hour, int minute, int second) {
        // Starts from the current instant in the default time zone, so any field passed as -1
        // keeps its value from base or from now.
        Calendar calendar = Calendar.getInstance();
        if (base != null) {
            calendar.setTime(base);
        }
        if (year != -1) calendar.set(Calendar.YEAR, year);
        if (month != -1) calendar.set(Calendar.MONTH, month);
        if (day != -1) calendar.set(Calendar.DAY_OF_MONTH, day);
        if (hour != -1) calendar.set(Calendar.HOUR_OF_DAY, hour);
        if (minute != -1) calendar.set(Calendar.MINUTE, minute);
        if (second != -1) calendar.set(Calendar.SECOND, second);
        // Milliseconds are always zeroed, so two dates built for the same second compare equal.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Display form, e.g. "05 March 1990"; parseDate("dd MMMM yyyy", ..) reads it back. Null gives "". */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(date);
    }

    /** Request-body form "yyyy-MM-dd HH:mm:ss" in UTC, as the API's dates are read. Null stays null. */
    public static String formatForServer(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // For example, 10:00:00 local time at UTC+05:30 comes out as 04:30:00 of the same day.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
