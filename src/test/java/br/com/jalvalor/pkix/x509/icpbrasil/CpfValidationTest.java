/*
 * Checks ICPBrasilIdNumberValidator on eleven-digit numbers and the mod-11 digit helper on its
 * own.
 */
package br.com.jalvalor.pkix.x509.icpbrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * CPF numbers (nine digits and two mod-11 check digits) made up for the test.
 */
public class CpfValidationTest {

    private final IdNumberValidator validator = new ICPBrasilIdNumberValidator();

    @Test
    public void acceptsNumbersWithTheirCheckDigits() {
        assertTrue(validator.isIdNumberValid("11144477735"));
        assertTrue(validator.isIdNumberValid("52998224725"));
        // a check digit of 10 is written 0
        assertTrue(validator.isIdNumberValid("00000000191"));
    }

    @Test
    public void refusesAWrongCheckDigit() {
        assertFalse(validator.isIdNumberValid("11144477736"));
        // The two check digits are swapped: 52 instead of 25.
        assertFalse(validator.isIdNumberValid("52998224752"));
    }

    @Test
    public void refusesTooShortANumber() {
        assertFalse(validator.isIdNumberValid("12"));
        // Short and empty input give false rather than an exception.
        assertFalse(validator.isIdNumberValid(""));
    }

    @Test
    public void aLetterInTheBaseThrows() {
        try {
            // A non-digit throws instead, unlike short input.
            validator.isIdNumberValid("1114A477735");
            fail("a letter was taken for a digit");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void checkDigitsCoverTheEarlierOnes() {
        // The expected digits follow mod 11 with weights rising from 2 at the right. For 12: 2×2 +
        // 1×3 = 7, and 11 − 7 = 4. For 111444777 the sum is 162, and 162 mod 11 = 8 gives 3. Then
        // 1114447773 sums to 204, and 204 mod 11 = 6 gives 5.
        assertEquals("35", Validadores.CalculaDigitoMod11("111444777", 2, 12));
        assertEquals("4", Validadores.CalculaDigitoMod11("12", 1, 9));
    }
}
