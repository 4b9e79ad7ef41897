/*
 * Key-value store of a wizard's doubles, ints and booleans; each getter unboxes to the type asked
 * for, and an absent key raises ReferenceNotFoundException.
 */
package evrilio.foxta.business;

import java.util.HashMap;
import java.util.Map;

import evrilio.common.xml.ReferenceNotFoundException;

/**
 * Values a wizard saves to be restored when it is opened again.
 */
public class WizardDataBank {

    private final Map<String, Object> values = new HashMap<>();

    /**
     * A bank that cannot restore a wizard.
     */
    public static class InvalidDataBankException extends Exception {

        public InvalidDataBankException(Throwable cause) {
            super(cause);
        }
    }

    public void addValue(String key, double value) {
        values.put(key, value);
    }

    public void addValue(String key, int value) {
        values.put(key, value);
    }

    public void addValue(String key, boolean value) {
        values.put(key, value);
    }

    private Object getValue(String key) throws ReferenceNotFoundException {
        Object value = values.get(key);
        // The add methods box primitives, so no stored value is null and null here means the key
        // was never added.
        if (value == null) {
            throw new ReferenceNotFoundException(key);
        }
        return value;
    }

    public double getDoubleValue(String key) throws ReferenceNotFoundException {
        // A key stored as another type fails here with ClassCastException, e.g. an int saved by
        // addValue and read back as a double.
        return (Double) getValue(key);
    }

    public int getIntegerValue(String key) throws ReferenceNotFoundException {
        return (Integer) getValue(key);
    }

    public boolean getBooleanValue(String key) throws ReferenceNotFoundException {
        return (Boolean) getValue(key);
    }

    public WizardDataBank copy() {
        WizardDataBank copy = new WizardDataBank();
        // Copies the map entries; the boxed values are immutable, so the copy and the original
        // then change independently.
        copy.values.putAll(values);
        return copy;
    }
}
