package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoteSpellerTest {

    @Test
    public void letterTakesTheAccidentalsTheToneNeeds() {
        assertEquals("G", NoteSpeller.spell(4, "Eb", "G"));
        assertEquals("A#", NoteSpeller.spell(4, "F#", "A"));
        assertEquals("Bbb", NoteSpeller.spell(9, "C", "B"));
    }

    @Test
    public void unreadableRootIsKept() {
        assertEquals("X", NoteSpeller.spell(4, "X", "G"));
    }
}
