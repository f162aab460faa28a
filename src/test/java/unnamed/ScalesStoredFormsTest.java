package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Stored forms of the scales part that other code reads back. */
public class ScalesStoredFormsTest {

    @Test
    public void aTimeSignatureIsStoredAsTheTabParserReadsIt() {
        // the practice tab parser splits at ';' and reads the note value at 2 and the count at 3
        TabMarkerItem signature = new TabMarkerItem(RepeatType.TimeSignature, NoteValue.EighthNote, 6);
        String[] fields = signature.getTitle().split(";");
        assertEquals(String.valueOf(RepeatType.TimeSignature.code), fields[0]);
        assertEquals(NoteValue.EighthNote, NoteValue.parse(fields[2]));
        assertEquals(6, Integer.parseInt(fields[3]));
        // a marker takes no time in the tab
        assertEquals(0f, new TabItemBar(NoteValue.QuarterNote, 4).getBeats(), 0f);
    }

    @Test
    public void theSharedFavouriteListIsReadBackEndingWithItsSeparator() {
        // the instruments' tuning list drops the last character before splitting at ';'
        ChordComposerSettings settings = new ChordComposerSettings("testComposer", null);
        settings.putString("chords", ";Am;Dm");
        settings.reload();
        assertEquals(";Am;Dm;", settings.chords);
    }
}
