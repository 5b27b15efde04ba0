/*
 * Turns a 1-based month number into its lower-case Portuguese name.
 */
package util;

/**
 * Portuguese month names.
 */
public final class DateHelper {

    private static final String[] MONTHS = {"janeiro", "fevereiro", "março", "abril", "maio", "junho",
            "julho", "agosto", "setembro", "outubro", "novembro", "dezembro"};

    private DateHelper() {
    }

    // month is 1 to 12.
    public static String monthName(int month) {
        // Month 1 reads index 0, "janeiro". A value of 0 or 13 throws
        // ArrayIndexOutOfBoundsException.
        return MONTHS[month - 1];
    }
}
