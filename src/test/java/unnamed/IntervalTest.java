/*
 * Checks Interval lookups by the semitone distance between two pitch numbers, by index and by
 * short name, where an unknown short name gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IntervalTest {

    @Test
    public void betweenIgnoresDirectionAndFoldsBeyondTwoOctaves() {
        assertSame(Interval.byIndex(7), Interval.between(67, 60));
        assertEquals("M3", Interval.between(60, 64).shortName);
        // A distance of 26 semitones folds down by 12 to 14.
        assertEquals(14, Interval.between(60, 60 + 26).semitones);
    }

    @Test
    public void shortNamesLookUpIntervals() {
        assertEquals(6, Interval.fromShortName("TT").semitones);
        assertNull(Interval.fromShortName("X9"));
    }
}
