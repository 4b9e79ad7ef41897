package evrilio.foxta.file;

import java.util.regex.Pattern;

public class Decoder {

    // Kernel marks of a value that overflowed its field.
    private static final Pattern OVERFLOW = Pattern.compile("#VALUE!|\\*+");

    /**
     * Reads a number written with a dot or a comma, with or without exponent, or Infinity and
     * NaN; the overflow marks give NaN. Any other text throws NumberFormatException.
     */
    public static double smartParseDouble(String text) {
        String s = text.trim();
        if (OVERFLOW.matcher(s).matches()) {
            return Double.NaN;
        }
        if (s.matches("(?:\\+|-)?Infinity|NaN")) {
            return Double.parseDouble(s);
        }
        if (!s.matches("(?:\\+|-)?(?:\\d+(?:\\.|,)?|\\d*(?:\\.|,)\\d+)(?:(?:E|e)(?:\\+|-)?\\d+)?")) {
            throw new NumberFormatException(text);
        }
        return Double.parseDouble(s.replace(',', '.'));
    }
}
