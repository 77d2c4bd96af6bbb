/*
 * Digit-only check; a long digit string still passes, e.g. "9999999999", though StringUtil.toInt
 * then gives 0.
 */
package display;

/**
 * Checks a string before it is read as a number with StringUtil.toInt.
 */
public abstract class NumberChecker {
    /**
     * True only for one or more digits, e.g. "120"; false for null, "", "-3" or "1.5".
     */
    public static boolean isNumeric(String value) {
        return value != null && value.matches("\\d+");
    }
}
