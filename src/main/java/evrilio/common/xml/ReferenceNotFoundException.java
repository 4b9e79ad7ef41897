package evrilio.common.xml;

/**
 * A key missing from a data bank.
 */
public class ReferenceNotFoundException extends Exception {

    public ReferenceNotFoundException(String key) {
        super(key);
    }
}
