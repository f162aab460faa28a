/*
 * Checks that NoteSpeller.spell returns a root it cannot read unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoteSpellerTest {

    @Test
    public void unreadableRootIsKept() {
        assertEquals("X", NoteSpeller.spell(4, "X", "G"));
    }
}
