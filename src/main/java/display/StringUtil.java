/*
 * Turns strings into numbers without throwing: null or unparseable input gives 0, so a real 0 and
 * a bad value look alike to the caller.
 */
package display;

/**
 * Lenient conversions of the strings that come from the server and from intent extras.
 */
public abstract class StringUtil {
    /**
     * null, "" or anything that is not a whole number gives 0. Surrounding blanks are ignored.
     */
    public static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // E.g. " 42 " gives 42, "+7" gives 7, and "4.5" or values beyond int range give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * null, "" or anything that is not a number gives 0.
     */
    public static double parseDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
