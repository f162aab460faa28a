/*
 * Calls IntRangeInputFilter.filter the way Android's InputFilter contract does: null keeps the
 * typed text and an empty string rejects it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import org.junit.Test;

public class IntRangeInputFilterTest {

    @Test
    public void acceptsTypedTextOnlyWhileTheWholeNumberStaysInRangeGivenInEitherOrder() {
        // The bounds are given as 300, 20. '2' + '5' = 25 is inside the range, '30' + '5' = 305 is
        // above it, and '-' alone is no number in range.
        IntRangeInputFilter filter = new IntRangeInputFilter(300, 20);
        assertNull(filter.filter("5", 0, 1, new SpannedString("2"), 1, 1));
        assertEquals("", filter.filter("5", 0, 1, new SpannedString("30"), 2, 2));
        assertEquals("", filter.filter("-", 0, 1, new SpannedString(""), 0, 0));
    }

    @Test
    public void checksTheNumberADigitTypedBeforeTheOthersMakes() {
        IntRangeInputFilter filter = new IntRangeInputFilter(0, 12);
        // "1" typed before "2" makes 12
        assertNull(filter.filter("1", 0, 1, new SpannedString("2"), 0, 0));
    }
}
