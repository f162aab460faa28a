package de.bravitro.droid;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.bravitro.droid.setlist.SetListActivity;
import de.ralribex.chords.setlist.model.SetListAction;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;

/** Rules the rhythm jobs rest on (issue 9), through the screens and services that apply them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhythmJobsTest.P2pShadow.class)
public class RhythmRulesTest {

    private static List<String> names(SetListActivity screen) {
        List<String> names = new ArrayList<>();
        for (SetListEntry entry : screen.setList.getEntries()) {
            names.add(entry.getName());
        }
        return names;
    }

    /** Down and up move the selected entry and keep it selected, not past the ends; next and previous stop at the ends. */
    @Test
    public void setListMovesAndStepsWithinItsEntries() throws Exception {
        SetListActivity screen = RhythmJobsTest.setList(new SetListEntry(SetListEntryType.Note, "Outro", null));
        screen.selectPosition(0);
        screen.accepts(2131297000);
        assertEquals(Arrays.asList("Pause", "Intro", "Outro"), names(screen));
        assertEquals(1, screen.adapter.selectedPosition);
        screen.accepts(2131298684);
        screen.accepts(2131298684);
        assertEquals(Arrays.asList("Intro", "Pause", "Outro"), names(screen));
        assertEquals(0, screen.adapter.selectedPosition);
        screen.onSetListAction(SetListAction.Previous);
        assertEquals(0, screen.adapter.selectedPosition);
        for (int i = 0; i < 3; i++) {
            screen.onSetListAction(SetListAction.Next);
        }
        assertEquals(2, screen.adapter.selectedPosition);
        screen.accepts(2131297000);
        assertEquals(Arrays.asList("Intro", "Pause", "Outro"), names(screen));
    }

    /** The set list's duration sums its entries' durations (an entry without one adds nothing) and follows a removal. */
    @Test
    public void setListTotalDurationSumsItsEntries() throws Exception {
        SetListEntry outro = new SetListEntry(SetListEntryType.Note, "Outro", null);
        outro.setDuration(45);
        SetListActivity screen = RhythmJobsTest.setList(outro);
        assertEquals("2:15", screen.setList.getDuration());
        screen.removeEntry(1);
        assertEquals("0:45", screen.setList.getDuration());
    }
}
