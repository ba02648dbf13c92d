/*
 * Picks an English ordinal suffix from the last one and two digits of an int.
 */
package in.welrotro.androidapp.util;

/**
 * English ordinal suffix for a day of the month, as in "1st", "2nd", "3rd", "11th", "22nd".
 */
public final class OrdinalSuffix {

    private OrdinalSuffix() {
    }

    /**
     * Returns "st", "nd", "rd" or "th" for the given number; 11, 12 and 13 take "th".
     */
    public static String of(int day) {
        // This check runs first, so 111 and 12 give "th", while 21 falls through to "st" by its
        // last digit.
        int lastTwo = day % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return "th";
        }
        // Negative input gives a negative remainder and falls to the default, so -1 gives "th".
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
