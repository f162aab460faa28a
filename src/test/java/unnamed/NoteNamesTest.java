/*
 * Tests NoteNames parsing and naming, which depend on the static germanNames flag and the name set
 * chosen by selectNames, so the @After step resets both to keep them from leaking into other
 * tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class NoteNamesTest {

    @After
    public void restoreNames() {
        NoteNames.germanNames = false;
        NoteNames.selectNames(0);
    }

    @Test
    public void parsesLettersWithAnyAccidentals() {
        assertEquals(1, NoteNames.parseNote("Db", false));
        assertEquals(2, NoteNames.parseNote("C##", false));
        // Results wrap into 0..11: Cb is one below C, giving 11.
        assertEquals(11, NoteNames.parseNote("Cb", false));
        assertEquals(-1, NoteNames.parseNote("X", false));
    }

    @Test
    public void germanHOnlyWhenAllowed() {
        assertEquals(11, NoteNames.parseNote("H", true));
        assertEquals(-1, NoteNames.parseNote("H", false));
    }

    @Test
    public void nameSetsSpellBlackKeys() {
        NoteNames.selectNames(3);
        assertEquals("Bb", NoteNames.getName(70));
        NoteNames.selectNames(1);
        assertEquals("A#", NoteNames.getName(70));
        NoteNames.germanNames = true;
        NoteNames.selectNames(3);
        // With German names, pitch class 10 is B and 11 is H.
        assertEquals("B", NoteNames.getName(10));
        assertEquals("H", NoteNames.getName(11));
    }

    @Test
    public void whiteKeyOffsetsSkipBlackKeys() {
        assertEquals(2, NoteNames.offsetKeys(0, 1));
        // Seven white keys up from C reach the next C, 12 semitones higher.
        assertEquals(12, NoteNames.offsetKeys(0, 7));
    }
}
