/*
 * Static helpers: number formatting through a given Formatter, and random opaque colours.
 */
package evrilio.common;

import java.awt.Color;
import java.util.Random;

public class Tools {

    private static final Random RANDOM = new Random();

    public static String formatValue(double value, Formatter formatter) {
        return formatter.format(value);
    }

    public static Color getRandomizedColor() {
        // nextInt(256) gives 0 to 255 for each channel.
        return new Color(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }
}
