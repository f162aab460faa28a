/*
 * Checks TonesPlayingMode.parse: blank or null input falls back to Harmonic, a known constant name
 * maps to that constant, and an unknown name gives null.
 */
package de.ralribex.chords.tone.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Reading the stored tone playing mode of the tone generator. */
public class TonesPlayingModeTest {

    @Test
    public void nothingStoredPlaysHarmonicAndNamesAreReadBack() {
        // Whitespace-only input counts as blank here, not as an unknown name.
        assertEquals(TonesPlayingMode.Harmonic, TonesPlayingMode.parse("  "));
        assertEquals(TonesPlayingMode.Harmonic, TonesPlayingMode.parse(null));
        assertEquals(TonesPlayingMode.MelodicAndHarmonic, TonesPlayingMode.parse("MelodicAndHarmonic"));
    }

    @Test
    public void anUnknownNameGivesNoMode() {
        assertNull(TonesPlayingMode.parse("Arpeggio"));
    }
}
