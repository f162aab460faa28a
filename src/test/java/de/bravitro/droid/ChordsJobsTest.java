package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.widget.TextView;

import de.bravitro.droid.chord.ChordActivity;
import de.bravitro.droid.chord.ChordDictionaryActivity;
import de.bravitro.droid.chord.ChordOverviewActivity;
import de.bravitro.droid.chord.GripFavoritesActivity;
import de.bravitro.droid.chord.pad.ChordPadActivity;
import de.bravitro.droid.chord.GripExplorerActivity;
import de.bravitro.droid.chord.choose.ChordChooseActivity;
import de.bravitro.droid.chord.name.ChordNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ProFeature;
import unnamed.ShopActivity2;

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

    @Test
    public void chordDictionary() throws Exception {
        ChordDictionaryActivity a = (ChordDictionaryActivity) Jobs.open(2131296711);
        // The dictionary lists the chord names, one row each.
        TextView row = (TextView) a.chordListView.getChildAt(1).findViewById(android.R.id.text1);
        assertTrue(a.chordListView.getCount() > 100);
        assertEquals(a.chordAdapter.getItem(1), row.getText().toString());
    }

    @Test
    public void gripFavorites() throws Exception {
        GripFavoritesActivity a = (GripFavoritesActivity) Jobs.open(2131297276);
        // A new user has no favourite grips: the tuning shows, delete is offered but off.
        assertTrue(a.tuningView.nameView.getText().toString().contains("("));
        assertTrue(a.deleteButton.isShown() && !a.deleteButton.isEnabled());
    }

    @Test
    public void chordPadAddNeedsPurchase() throws Exception {
        ChordPadActivity a = (ChordPadActivity) Jobs.open(2131296719);
        // Adding chords to the pad is CHORD_PAD: an unpaid user gets the shop dialog.
        a.accepts(R.id.addButton);
        ShopActivity2 shop = (ShopActivity2) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing() && shop.feature == ProFeature.CHORD_PAD);
    }
    @Test
    public void chordOverview() throws Exception {
        ChordOverviewActivity a = (ChordOverviewActivity) Jobs.open(2131296718);
        // The current chord's grips show, one fretboard each.
        assertTrue(a.getFretboardView().getAdapter().getCount() > 0 && a.getFretboardView().getChildCount() > 0);
    }
}
