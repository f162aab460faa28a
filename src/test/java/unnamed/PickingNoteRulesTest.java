package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules of the picking-pattern notes: note lengths and a note's strings. */
public class PickingNoteRulesTest {

    @Test
    public void noteValuesOrderByLength() {
        // a dotted quarter is one and a half quarters, and ranks between quarter and half
        assertEquals(1.5f, NoteValue.getLength(NoteValue.QuarterDotNote), 0f);
        assertTrue(NoteValue.QuarterDotNote.rank > NoteValue.QuarterNote.rank);
        assertTrue(NoteValue.QuarterDotNote.rank < NoteValue.HalfNote.rank);
        assertEquals(250f, NoteValue.EighthNote.getMillis(500), 0f);
    }

    @Test
    public void aNoteAppliesToItsStepAndPrefersItsFirstString() {
        NoteEvent bass = new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, -4, 2, 1);
        assertTrue(bass.appliesTo(3));
        assertFalse(bass.appliesTo(0));
        assertFalse(bass.isSingleString());
        assertEquals(Integer.valueOf(-4), bass.getStringIndex());
        // a rest names no string
        NoteEvent rest = new NoteEvent(1, null, NoteValue.EighthNote);
        assertNull(rest.getStringIndex());
    }

    @Test
    public void aTabRestWithoutLengthCountsAsAQuarter() {
        TabItemRest rest = new TabItemRest(null);
        // the title, the form a tab stores, is the item type's code, two separators and the length's code
        assertEquals(RepeatType.Rest.code + ";;" + NoteValue.QuarterNote.code, rest.getTitle());
        assertEquals(NoteValue.QuarterNote, rest.getExtra());
    }
}
