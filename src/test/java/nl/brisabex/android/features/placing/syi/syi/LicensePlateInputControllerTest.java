package nl.brisabex.android.features.placing.syi.syi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The licence plate the seller types (trade-in, placing a car) is checked against the side codes
 * and written with dashes between the groups.
 */
public class LicensePlateInputControllerTest {

    @Test
    public void platesAreCheckedAgainstTheSideCodesAndFormatted() {
        LicensePlateInputController strict = LicensePlateInputController.createInstance(true);

        assertTrue(strict.isValidLicensePlate("ab12cd"));
        assertEquals("AB-12-CD", strict.formatLicensePlate("ab12cd"));
        assertEquals("1-ABC-23", strict.formatLicensePlate("1 abc 23"));
        assertEquals("1ABC23", strict.removeFormatting("1-abc-23"));
        assertTrue(strict.isValidLicensePlateFormat("12-ABC-3"));
        assertFalse(strict.isValidLicensePlateFormat("1-2ABC-3"));

        assertFalse(strict.isValidLicensePlate("ABCDEF"));
        assertFalse(strict.isValidLicensePlate("AB12C"));
        assertTrue(LicensePlateInputController.createInstance(false).isValidLicensePlate("ABCDEF"));
    }
}
