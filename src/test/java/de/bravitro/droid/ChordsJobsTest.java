package de.bravitro.droid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import de.bravitro.droid.chord.ChordActivity;
import de.bravitro.droid.chord.GripExplorerActivity;
import de.bravitro.droid.chord.choose.ChordChooseActivity;
import de.bravitro.droid.chord.name.ChordNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chords' jobs as a user reaches them: a dashboard tile or menu id, then the screen it starts. */
@RunWith(RobolectricTestRunner.class)
public class ChordsJobsTest {

    @Test
    public void chordName() throws Exception {
        ChordNameActivity a = (ChordNameActivity) Jobs.open(2131296716);
        // The fretboard's tuning shows beside it: label and frets of the current tuning.
        assertTrue(a.tuningView.nameView.getText().toString().contains("("));
    }

    @Test
    public void chord() throws Exception {
        ChordActivity a = (ChordActivity) Jobs.open(2131296699);
        // The current chord's names and notes show below its fretboard.
        assertTrue(a.chordInfoText.getText().length() > 0);
    }

    @Test
    public void gripExplorer() throws Exception {
        GripExplorerActivity a = (GripExplorerActivity) Jobs.open(2131297275);
        // The grip options (first fret, fret range, barre, ...) show beside the grips.
        assertTrue(a.gripContainer.getChildCount() > 0);
    }

    @Test
    public void chordChoose() throws Exception {
        ChordChooseActivity a = (ChordChooseActivity) Jobs.open(2131296707);
        // The chord finder shows one of its pages (search or grips).
        assertNotNull(a.currentMode);
    }
}
