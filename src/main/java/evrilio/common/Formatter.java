/*
 * Converts between text and Double values for formatted text fields, using one DecimalFormat
 * pattern with root-locale symbols so the decimal separator is a dot whatever the user's locale.
 */
package evrilio.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JFormattedTextField;

/**
 * Number formatter around a DecimalFormat, with a dot as decimal separator.
 */
public class Formatter extends JFormattedTextField.AbstractFormatter {

    private final DecimalFormat format;

    public Formatter(String pattern) {
        format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
    }

    public Object stringToValue(String text) throws ParseException {
        // Parsing reads from the start of the text and stops at the first character it cannot use,
        // so "1.5x" gives 1.5; the result is always a Double.
        return format.parse(text).doubleValue();
    }

    public String valueToString(Object value) throws ParseException {
        if (value == null) {
            return "";
        }
        if (!(value instanceof Number)) {
            throw new ParseException(String.valueOf(value), 0);
        }
        return format(((Number) value).doubleValue());
    }

    public String format(double value) {
        return format.format(value);
    }
}
