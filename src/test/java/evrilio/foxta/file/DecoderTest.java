/*
 * Fixes what smartParseDouble accepts: dot or comma decimals, outer spaces, a missing integer or
 * fraction part, exponents and the special values. The marks #VALUE! and **** read as NaN, and any
 * other text throws NumberFormatException.
 */
package evrilio.foxta.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class DecoderTest {

    @Test
    void readsDotCommaExponentAndSpecialValues() {
        assertEquals(1.5, Decoder.smartParseDouble("1.5"));
        assertEquals(-1.5, Decoder.smartParseDouble(" -1,5 "));
        assertEquals(0.25, Decoder.smartParseDouble(",25"));
        assertEquals(3.0, Decoder.smartParseDouble("3."));
        assertEquals(1.2e-3, Decoder.smartParseDouble("1,2E-3"));
        assertEquals(Double.NEGATIVE_INFINITY, Decoder.smartParseDouble("-Infinity"));
        // JUnit's assertEquals on doubles counts NaN as equal to NaN, so this check can pass.
        assertEquals(Double.NaN, Decoder.smartParseDouble("NaN"));
    }

    @Test
    void overflowMarksGiveNaN() {
        assertEquals(Double.NaN, Decoder.smartParseDouble("#VALUE!"));
        assertEquals(Double.NaN, Decoder.smartParseDouble("****"));
    }

    @Test
    void otherTextIsRefused() {
        for (String text : new String[] {"", "abc", "1.2.3", "1,5,2", "1e", "0x10", "1 000"}) {
            // The text is passed as the message, so a failure names the input that was accepted.
            assertThrows(NumberFormatException.class, () -> Decoder.smartParseDouble(text), text);
        }
    }
}
