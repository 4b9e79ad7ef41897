package evrilio.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Labels of the program, read from labels.properties (UTF-8).
 */
public class Resource {

    private static final ResourceBundle LABELS = ResourceBundle.getBundle("labels");

    /**
     * An unknown key gives the key itself.
     */
    public static String getLabel(String key) {
        try {
            return LABELS.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
