/*
 * Checks that each typed getter throws ReferenceNotFoundException for a key never added, and that
 * a copy takes new values without changing its source bank.
 */
package evrilio.foxta.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import evrilio.common.xml.ReferenceNotFoundException;

class WizardDataBankTest {

    @Test
    void missingKeysThrowAndCopiesStandApart() throws Exception {
        WizardDataBank bank = new WizardDataBank();
        bank.addValue("n", 5);
        assertThrows(ReferenceNotFoundException.class, () -> bank.getDoubleValue("q"));
        assertThrows(ReferenceNotFoundException.class, () -> bank.getIntegerValue("m"));
        assertThrows(ReferenceNotFoundException.class, () -> bank.getBooleanValue("polygone"));
        WizardDataBank copy = bank.copy();
        // Overwriting "n" in the copy must leave the original at 5.
        copy.addValue("n", 7);
        assertEquals(5, bank.getIntegerValue("n"));
        assertEquals(7, copy.getIntegerValue("n"));
    }
}
