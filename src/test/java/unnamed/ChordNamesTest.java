package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Root names: reading a root's pitch and spelling a note with a given letter. */
public class ChordNamesTest {

    @Test
    public void rootNamesReadWithAnyAccidentalsAndTextThatIsNoRootGivesMinusOne() {
        assertEquals(10, ChordNames.indexOf("Bb"));
        assertEquals(0, ChordNames.indexOf("B#"));
        assertEquals(-1, ChordNames.indexOf("H"));
        assertEquals(-1, ChordNames.indexOf("Cm"));
    }

    @Test
    public void transposedNotesTakeTheTargetLetter() {
        // a major third above D is F#, a minor third above D is F
        assertEquals("F#", ChordNames.transpose(4, "D", "F"));
        assertEquals("F", ChordNames.transpose(3, "D", "F"));
        // a letter three semitones away falls back to the usual name
        assertEquals("Eb", ChordNames.transpose(3, "C", "C"));
    }
}
