/*
 * Checks how MaskedFormatter lays digits into the # positions of a mask while keeping the mask's
 * literal characters. It also checks the bare digits and the full mask length. A formatter built
 * without a mask returns null until setMask is called.
 */
package ru.sybetra.smarthome.views.maskedEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MaskedFormatterTest {

    @Test
    public void laysDigitsIntoThePhoneMask() {
        MaskedFormatter formatter = new MaskedFormatter("+7 (###) ###-##-##");
        IFormattedString formatted = formatter.formatString("9161234567");
        assertEquals("+7 (916) 123-45-67", formatted.toString());
        assertEquals("9161234567", formatted.getUnMaskedString());
        // The length counts every mask character, literals included: "+7 (" 4, "###" 3, ") " 2,
        // "###" 3, "-" 1, "##" 2, "-" 1, "##" 2 = 18.
        assertEquals(Integer.valueOf(18), formatter.getMaskLength());
    }

    @Test
    public void stopsWhereTheDigitsRunOutAndDropsWhatIsNoDigitOrTooMuch() {
        MaskedFormatter formatter = new MaskedFormatter("##-##");
        // The letter and the space are dropped, so 1, 2, 3 fill three slots: "12-3".
        assertEquals("12-3", formatter.formatString("1a2 3").toString());
        // After the digits run out, the "-" literal ahead of the next # slot is still written.
        assertEquals("12-", formatter.formatString("12").toString());
        // Only four slots exist, so 5 and 6 are dropped from both the masked and the unmasked
        // string.
        assertEquals("12-34", formatter.formatString("123456").toString());
        assertEquals("1234", formatter.formatString("123456").getUnMaskedString());
    }

    @Test
    public void hasNoMaskUntilOneIsSet() {
        MaskedFormatter formatter = new MaskedFormatter();
        assertNull(formatter.formatString("123"));
        assertNull(formatter.getMaskLength());
        formatter.setMask("(###)");
        assertEquals("(###)", formatter.getMaskString());
        assertEquals("(123)", formatter.formatString("123").toString());
    }
}
