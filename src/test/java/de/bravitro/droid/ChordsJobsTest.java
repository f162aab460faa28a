package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.arpeggio.ArpeggioPatternOverviewActivity;
import de.bravitro.droid.chord.ChordActivity;
import de.bravitro.droid.chord.ChordDictionaryActivity;
import de.bravitro.droid.chord.ChordSetActivity;
import de.bravitro.droid.chord.ChordSimplifierActivity;
import de.bravitro.droid.chord.analyser.ChordAnalyserActivity;
import de.bravitro.droid.chord.ChordOverviewActivity;
import de.bravitro.droid.chord.GripFavoritesActivity;
import de.bravitro.droid.chord.cp.ChordProgressionActivity;
import de.bravitro.droid.chord.pad.ChordPadActivity;
import de.bravitro.droid.chord.triad.TriadActivity;
import de.bravitro.droid.settings.InstrumentActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.tuning.CustomTuningActivity;
import de.bravitro.droid.tuning.TuningFavoriteActivity;
import de.bravitro.droid.virtual.VirtualInstrumentActivity;
import de.bravitro.droid.chord.GripExplorerActivity;
import de.bravitro.droid.chord.choose.ChordChooseActivity;
import de.bravitro.droid.chord.name.ChordNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ProFeature;
import unnamed.ProductInfo;
import unnamed.PurchaseState;
import unnamed.ShopPageDialog;

/** Chords' jobs as a user reaches them: a dashboard tile or menu id, then the screen it starts. */
@RunWith(RobolectricTestRunner.class)
public class ChordsJobsTest {

    @Test
    public void chordName() throws Exception {
        ChordNameActivity a = (ChordNameActivity) Jobs.open(2131296716);
        // The fretboard's tuning shows beside it: label and frets of the current tuning.
        assertTrue(a.tuningView.nameView.getText().toString().contains("("));
    }

    /** Chord name, x x 0 2 3 1, "Add to favorites": the chord's type goes to the favourites with no shop; an unknown chord meets the custom-chord check. */
    @Test
    public void chordNameAddsTheChordToFavorites() throws Exception {
        ChordNameActivity a = (ChordNameActivity) Jobs.open(2131296716);
        a.fretboardTouchListener.setGrip(new int[] {-1, -1, 0, 2, 3, 1});
        // The screen names it D-: Dm, its minor type written "-".
        assertEquals("D-", a.getSelectedChordItem().label);
        a.accepts(R.id.chordActions);
        ShadowLooper.idleMainLooper();
        // The popup's last row is "Add to favorites".
        android.widget.ListView list = Jobs.shownPopupList();
        list.performItemClick(null, list.getCount() - 1, list.getItemIdAtPosition(list.getCount() - 1));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ShopPageDialog));
        assertTrue(unnamed.AppContext.getInstance().favorites.contains(";-;"));
        // C7 without its fifth is a type of no known name: it still needs the custom-chord feature.
        a.fretboardTouchListener.setGrip(new int[] {-1, 3, 2, 3, -1, -1});
        a.accepts(R.id.menu_add_favorite);
        assertEquals(ProFeature.CUSTOM_CHORD, Jobs.shownShop().feature);
    }

    /** Chord name, x x 0 2 3 1: the title names Dm's tones and degrees, none of them marked red as missing. */
    @Test
    public void chordNameMarksNoPlayedToneMissing() throws Exception {
        ChordNameActivity a = (ChordNameActivity) Jobs.open(2131296716);
        a.fretboardTouchListener.setGrip(new int[] {-1, -1, 0, 2, 3, 1});
        CharSequence title = a.titleView.getText();
        assertTrue(title.toString().contains("F"));
        assertEquals(0, ((android.text.Spanned) title).getSpans(0, title.length(), android.text.style.ForegroundColorSpan.class).length);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void chord() throws Exception {
        // The chords screen follows the tuning in use.
        BraviTroDroid dashboard = Jobs.dashboard();
        unnamed.FontBase instrument = unnamed.AppContext.getInstance();
        unnamed.Tuning standard = instrument.getTuning(), tuning = (unnamed.Tuning) instrument.getTunings().get(3);
        instrument.tuning = tuning;
        ChordActivity a = (ChordActivity) Jobs.openFrom(dashboard, 2131296699);
        assertTrue(a.tuningView.nameView.getText().toString().startsWith("A# High"));
        assertEquals(tuning, a.fretboardViewPlug.getTuning());
        instrument.tuning = standard;
        // The current chord's names and notes show below its fretboard.
        assertTrue(a.chordInfoText.getText().length() > 0);
        // A grip chosen for Dm is none of the next chord's grips (the screen loads each chord's grips in the background).
        instrument.setTimeSignature(new unnamed.ChordDef("Dm"));
        ShadowLooper.idleMainLooper();
        Jobs.idleUntil(() -> a.pendingLoad == null || !a.pendingLoad.running.get(), 50);
        instrument.setFingering(((unnamed.ChordCollection) instrument.getLayout()).grips.get(1));
        instrument.setTimeSignature(new unnamed.ChordDef("G7"));
        ShadowLooper.idleMainLooper();
        Jobs.idleUntil(() -> a.pendingLoad == null || !a.pendingLoad.running.get(), 50);
        for (unnamed.Grip grip : ((unnamed.ChordCollection) instrument.getLayout()).grips) {
            assertEquals("G7", grip.tuning.chord.getName());
        }
        // The loaded chord's grip shows: its markers on the white board, in the theme's marker colour.
        assertEquals("G7", a.fretboardViewPlug.grip.tuning.chord.getName());
        a.fretboardViewMain.refresh();
        android.graphics.Bitmap board = android.graphics.Bitmap.createBitmap(a.fretboardViewMain.getWidth(), a.fretboardViewMain.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        a.fretboardViewMain.draw(new android.graphics.Canvas(board));
        int marker = unnamed.ThemeDrawables.getThemeColor(a, R.attr.color_background_dark), markerPixels = 0;
        int[] pixels = new int[board.getWidth() * board.getHeight()];
        board.getPixels(pixels, 0, board.getWidth(), 0, 0, board.getWidth(), board.getHeight());
        for (int pixel : pixels) {
            markerPixels += pixel == marker ? 1 : 0;
        }
        assertTrue(markerPixels > 20);
    }

    /** The fretboard's "more" item shows its popup at the item; its two rows show the piano for the chord or the played chord. */
    @Test
    public void chordMorePopupShowsPiano() throws Exception {
        ChordActivity a = (ChordActivity) Jobs.open(2131296699);
        for (int row = 0; row < 2; row++) {
            Jobs.tap(a, 2131298233);
            ShadowLooper.idleMainLooper();
            android.widget.ListView list = Jobs.shownPopupList();
            assertEquals(2, list.getCount());
            list.performItemClick(null, row, list.getItemIdAtPosition(row));
            assertEquals(row == 0 ? unnamed.ChordSource.Chord : unnamed.ChordSource.ChordInstance, unnamed.AppModels.getChordComposer().chordSource);
            assertEquals(android.view.View.VISIBLE, a.pianoView.getVisibility());
        }
    }

    @Test
    public void gripExplorer() throws Exception {
        GripExplorerActivity a = (GripExplorerActivity) Jobs.open(2131297275);
        // The grip options (first fret, fret range, barre, ...) show beside the grips.
        assertTrue(a.gripContainer.getChildCount() > 0);
        // The current chord's grips are found within the frets-per-grip and finger settings.
        assertTrue(((unnamed.ChordCollection) a.getDataSource()).getCount() > 0);
        // The bar's favourite toggle marks the selected grip a favourite, and a second tap unmarks it.
        unnamed.Grip grip = ((unnamed.ChordCollection) a.getDataSource()).getSelected();
        Jobs.tap(a, R.id.cmd_EXPLORER_FAVORITE);
        assertTrue(grip.favorite);
        Jobs.tap(a, R.id.cmd_EXPLORER_FAVORITE);
        assertTrue(!grip.favorite && App.favoriteStore.storeHelper.findByName(grip.toSerializedString(), 351L) == null);
    }

    /** The pattern screen's grip list: C G7 Am chosen, G7 selected, the chord menu's "Move to end" puts G7 last: Am C G7, G7 still selected. */
    @Test
    public void gripListMovesTheSelectedGripToTheEnd() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            de.bravitro.droid.pattern.PatternActivity screen = (de.bravitro.droid.pattern.PatternActivity) Jobs.openFrom(dashboard, 2131297811);
            de.bravitro.droid.chord.GripListCC list = screen.gripListView;
            for (String chord : new String[] {"C", "G7", "Am"}) {
                list.onChordChosen(0, unnamed.Checks.createInstance(new unnamed.ChordDef(chord))); // back from the chooser
            }
            unnamed.ChordCollection grips = (unnamed.ChordCollection) list.getGripList();
            assertEquals("G7", grips.getSelectedGrip().tuning.chord.getName());
            list.chordMenuButton.performClick();
            ShadowLooper.idleMainLooper();
            Jobs.pick(R.id.moveSelectedToEnd);
            StringBuilder names = new StringBuilder();
            for (unnamed.Grip grip : grips.grips) {
                names.append(grip.tuning.chord.getName()).append(' ');
            }
            assertEquals("Am C G7 ", names.toString());
            assertEquals(2, grips.selectedIndex);
        } finally {
            ((unnamed.ChordCollection) unnamed.AppModels.getPattern().getPattern().getGripList()).clear();
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h640dp") // a phone's height: the grid gets rows below the gallery
    public void chordChoose() throws Exception {
        // Another chord screen loads the grips first: the finder's grip page must not load them while it is built.
        Jobs.open(2131296718);
        ChordChooseActivity a = (ChordChooseActivity) Jobs.open(2131296707);
        // The chord finder shows one of its pages (search or grips).
        assertNotNull(a.currentMode);
        // The search page's grid lists the chord types; picking one makes it the current chord's type.
        android.widget.GridView grid = a.chordSearchPage.gridView;
        assertTrue(grid.getCount() > 2 && grid.getChildCount() > 2);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(grid.getAdapter().getItem(2), unnamed.AppContext.getInstance().getChordDef().variationName);
        // A search word keeps the chord types that hold it.
        int all = grid.getCount();
        a.chordSearchPage.searchEdit.setText("maj");
        assertTrue(a.chordSearchPage.gridView.getCount() > 0 && a.chordSearchPage.gridView.getCount() < all);
        assertTrue(a.chordSearchPage.gridView.getAdapter().getItem(0).toString().contains("maj"));
        // The clear icon beside the search field empties it.
        a.findViewById(2131296958).performClick();
        assertEquals("", a.chordSearchPage.searchEdit.getText().toString());
        assertEquals(all, a.chordSearchPage.gridView.getCount());
    }

    /** The finder's long press on a chord type offers Add to favorites, then Remove from favorites; the Chord filter list names the filters, and Favorites lists just the starred types; with the Custom filter, Add custom chord takes the search text (CUSTOM_CHORD: the shop for an unpaid user). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h960dp") // a tall screen: the grid gets rows below the gallery and the piano other tests show
    public void chordChooseFavoritesAndCustomChord() throws Exception {
        ChordChooseActivity a = (ChordChooseActivity) Jobs.open(2131296707);
        android.widget.GridView grid = a.chordSearchPage.gridView;
        String type = (String) grid.getAdapter().getItem(2);
        // the Chord filter button's list names the filters; a tap on one picks it
        java.util.function.Consumer<String> filter = name -> {
            a.findViewById(2131296744).performClick();
            ShadowLooper.idleMainLooper();
            android.widget.ListView filters = Jobs.shownPopupList();
            assertEquals("-", filters.getItemAtPosition(8)); // the separator row, named as the chord filter setting names it
            int row = 0;
            while (!name.equals(filters.getItemAtPosition(row))) {
                row++;
            }
            filters.performItemClick(null, row, filters.getItemIdAtPosition(row));
            ShadowLooper.idleMainLooper();
        };
        String shown = a.getResources().getStringArray(R.array.chord_filter_names)[unnamed.AppContext.getInstance().getDifficulty().ordinal()];
        for (boolean favorite : new boolean[] {true, false}) {
            grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            android.widget.ListView popup = Jobs.shownPopupList();
            assertEquals(1, popup.getCount());
            popup.performItemClick(null, 0, popup.getItemIdAtPosition(0));
            assertEquals(favorite, unnamed.AppContext.getInstance().isFavorite(type));
            ShadowLooper.idleMainLooper(); // the grid lays out its rebuilt list
            if (favorite) {
                // Favorites lists just the starred types (other tests may have starred some)
                filter.accept("Favorites");
                assertTrue(a.chordSearchPage.chordAdapter.items.contains(type));
                for (Object starred : a.chordSearchPage.chordAdapter.items) {
                    assertTrue(unnamed.AppContext.getInstance().isFavorite((String) starred));
                }
                filter.accept(shown);
            }
        }
        android.view.View custom = a.findViewById(R.id.custom);
        assertTrue(!custom.isShown() && !a.findViewById(R.id.dictionaryButton).isShown());
        filter.accept("Custom");
        try {
            assertTrue(custom.isShown());
            a.chordSearchPage.searchEdit.setText("zork");
            custom.performClick();
            assertEquals(ProFeature.CUSTOM_CHORD, Jobs.shownShop().feature);
        } finally {
            unnamed.AppContext.getInstance().setDifficulty(unnamed.ChordListFilter.Beginner);
        }
    }

    /** The finder with the Custom filter: Add custom chord (CUSTOM_CHORD) makes "tryx"; picked in the grid, the Delete custom chord button asks by its name and deletes it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h960dp") // a tall screen: the grid gets rows below the gallery
    public void chordChooseDeletesACustomChord() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            unnamed.AppContext.getInstance().setDifficulty(unnamed.ChordListFilter.Custom);
            ChordChooseActivity a = (ChordChooseActivity) Jobs.openFrom(dashboard, 2131296707);
            a.chordSearchPage.searchEdit.setText("tryx");
            a.findViewById(R.id.custom).performClick();
            de.bravitro.droid.chord.custom.CustomChordActivity c = (de.bravitro.droid.chord.custom.CustomChordActivity) Jobs.next(a);
            c.fretboardPlug.setGrip(new int[] {-1, 3, 2, 0, 3, -1});
            c.nameEdit.setText("tryx");
            c.findViewById(R.id.saveAction).performClick();
            a.chordSearchPage.searchEdit.setText("");
            ShadowLooper.idleMainLooper();
            android.widget.GridView grid = a.chordSearchPage.gridView;
            int type = a.chordSearchPage.chordAdapter.items.indexOf("tryx");
            grid.performItemClick(grid.getChildAt(type), type, type);
            ShadowLooper.idleMainLooper();
            de.ralribex.droid.widget.ButtonCC delete = a.findViewById(R.id.dictionaryButton);
            assertTrue(delete.isShown() && delete.isEnabled() && delete.getText().equals(a.getString(R.string.deleteCustomChord)));
            delete.performClick();
            unnamed.DialogFragmentBase ask = (unnamed.DialogFragmentBase) ShadowDialog.getLatestDialog();
            assertEquals("Delete the custom chord tryx?", ask.text);
            ask.positiveButton.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(!unnamed.ChordVariations.customChords.containsKey("tryx") && !a.chordSearchPage.chordAdapter.items.contains("tryx"));
        } finally {
            unnamed.ChordVariations.customChords.remove("tryx");
            unnamed.ChordVariations.visibleVariationMap.remove("tryx");
            unnamed.ChordVariations.visibleVariationNames = null;
            unnamed.AppContext.getInstance().setDifficulty(unnamed.ChordListFilter.Beginner);
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    @Test
    public void chordDictionary() throws Exception {
        ChordDictionaryActivity a = (ChordDictionaryActivity) Jobs.open(2131296711);
        // The dictionary lists the chord names, one row each.
        TextView row = (TextView) a.chordListView.getChildAt(1).findViewById(android.R.id.text1);
        assertTrue(a.chordListView.getCount() > 100);
        assertEquals(a.chordAdapter.getItem(1), row.getText().toString());
        // "Show chord" with no row selected opens nothing.
        Jobs.tap(a, 2131296710);
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    /** Custom chord (CUSTOM_CHORD, from the dictionary's add item): a valid name is taken and saved. */
    @Test
    public void customChordSavesAValidName() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            ChordDictionaryActivity d = (ChordDictionaryActivity) Jobs.openFrom(dashboard, 2131296711);
            d.chordListView.performItemClick(d.chordListView.getChildAt(1), 1, 1);
            Jobs.tap(d, 2131296384);
            ShadowLooper.idleMainLooper();
            de.bravitro.droid.chord.custom.CustomChordActivity c = (de.bravitro.droid.chord.custom.CustomChordActivity) Jobs.next(d);
            // A taken name is refused with the name in the message.
            c.nameEdit.setText("m");
            assertTrue(!c.validName && c.statusText.getText().toString().endsWith("exists: m"));
            c.nameEdit.setText("zork");
            assertTrue(c.validName && c.statusText.getText().toString().endsWith("zork"));
            Jobs.tap(c, R.id.saveAction);
            assertTrue(c.isFinishing() && unnamed.ChordVariations.customChords.containsKey("zork"));
        } finally {
            unnamed.ChordVariations.customChords.remove("zork");
            unnamed.ChordVariations.visibleVariationMap.remove("zork");
            unnamed.ChordVariations.visibleVariationNames = null;
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    @Test
    public void gripFavorites() throws Exception {
        GripFavoritesActivity a = (GripFavoritesActivity) Jobs.open(2131297276);
        // A new user has no favourite grips: the tuning shows, delete is offered but off.
        assertTrue(a.tuningView.nameView.getText().toString().contains("("));
        assertTrue(a.deleteButton.isShown() && !a.deleteButton.isEnabled());
        // Select on a favourite grip of the chord in use (Dm) makes it the chords screen's grip.
        unnamed.FontBase instrument = unnamed.AppContext.getInstance();
        instrument.setTimeSignature(new unnamed.ChordDef("Dm"));
        java.util.List<unnamed.Grip> dm = ((unnamed.ChordCollection) instrument.getLayout()).grips;
        unnamed.Grip chosen = dm.get(2);
        unnamed.ChordFingeringUtils.applyWithFlag(dm.get(1), a.getTuning(), true);
        unnamed.ChordFingeringUtils.applyWithFlag(chosen, a.getTuning(), true);
        Jobs.last.pause().resume();
        ShadowLooper.idleMainLooper();
        // The starred grips are listed on screen; a tap on the chosen one and on the bar's Select.
        android.widget.AdapterView<?> grid = a.getFretboardView();
        assertTrue(grid.isShown() && grid.getHeight() > 0 && grid.getChildCount() == 2);
        int at = grid.getItemAtPosition(0) == chosen ? 0 : 1;
        assertEquals(chosen, grid.getItemAtPosition(at));
        grid.performItemClick(grid.getChildAt(at), at, grid.getItemIdAtPosition(at));
        Jobs.tap(a, R.id.selectButton);
        ChordActivity c = (ChordActivity) Jobs.next(a);
        assertEquals(chosen, ((unnamed.ChordCollection) c.getDataSource()).getSelectedGrip());
    }

    /** The pad's mode buttons are CHORD_PAD: an unpaid user gets the shop; Pads only hides the pad's bars and shows them again. */
    @Test
    public void chordPadModesNeedPurchase() throws Exception {
        ChordPadActivity a = (ChordPadActivity) Jobs.open(2131296719);
        a.findViewById(R.id.selectInversionButton).performClick();
        ShopPageDialog shop = (ShopPageDialog) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing() && shop.feature == ProFeature.CHORD_PAD);
        a.findViewById(R.id.lyric).performClick();
        assertEquals(android.view.View.GONE, a.findViewById(R.id.topBar).getVisibility());
        assertTrue(a.findViewById(R.id.lyric).isShown());
        a.findViewById(R.id.lyric).performClick();
        assertTrue(a.findViewById(R.id.dashboardBar).isShown());
    }

    /** The pad from its tile, by its own controls: "+ Chord", Chord, G7 in the chord finder, then Dm: two pads that play their notes; Sort orders them, Remove takes the selected one. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h640dp") // a phone's height: the finder's grid gets rows
    public void chordPadAddsChordsByItsControls() throws Exception {
        unnamed.ChordDef inUse = unnamed.AppContext.getInstance().getChordDef();
        try {
            ChordPadActivity a = (ChordPadActivity) Jobs.open(2131296719);
            for (String[] chord : new String[][] {{"G", "7"}, {"D", "m"}}) {
                a.findViewById(R.id.computeChord).performClick();
                ShadowLooper.idleMainLooper();
                android.widget.ListView popup = Jobs.shownPopupList();
                popup.performItemClick(null, 0, popup.getItemIdAtPosition(0)); // Chord
                Intent choose = Shadows.shadowOf(a).peekNextStartedActivityForResult().intent;
                // the finder shows the root in use; the type is picked in its grid
                unnamed.AppContext.getInstance().setChordDef(new unnamed.ChordDef(chord[0]));
                ChordChooseActivity finder = (ChordChooseActivity) Jobs.next(a);
                int type = finder.chordSearchPage.chordAdapter.items.indexOf(chord[1]);
                finder.chordSearchPage.gridView.performItemClick(finder.chordSearchPage.gridView.getChildAt(type), type, type);
                finder.findViewById(2131297757).performClick();
                Shadows.shadowOf(a).receiveResult(choose, Shadows.shadowOf(finder).getResultCode(), Shadows.shadowOf(finder).getResultIntent());
            }
            assertEquals(2, a.padController.buttonLayout.getChildCount());
            de.bravitro.droid.chord.pad.ChordPadItemButton dm = (de.bravitro.droid.chord.pad.ChordPadItemButton) a.padController.buttonLayout.getChildAt(1);
            assertEquals("Dm", dm.getChordDef().getName());
            // Edit / play leaves editing: a press on a pad plays its chord's notes
            a.findViewById(R.id.chordMode).performClick();
            dm.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            unnamed.ToneSource played = a.getLifecycleHelper().pendingNotes.values().iterator().next().tones;
            assertTrue(java.util.Arrays.equals(new unnamed.ToneArray(new unnamed.ChordDef("Dm").getTones()).getTones(), played.getTones()));
            dm.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
            // editing again: Sort puts Dm first; a tap selects G7 and Remove takes it
            a.findViewById(R.id.chordMode).performClick();
            a.findViewById(R.id.sortButton).performClick();
            assertEquals("Dm", a.padController.chordPad.getItem(0).getChordDef().getName());
            a.padController.buttonLayout.getChildAt(1).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            a.findViewById(R.id.removeButton).performClick();
            assertEquals(1, a.padController.chordPad.size());
            assertEquals("Dm", a.padController.chordPad.getItem(0).getChordDef().getName());
        } finally {
            unnamed.AppContext.getInstance().setChordDef(inUse);
            unnamed.AppModels.getChordPad().value = null;
        }
    }

    /** The add popup's "Song, every chord in order" (the chooser's all-chords path): the help song picked in the song list gives a pad for each of its chords, in order. */
    @Test
    public void chordPadAddsEveryChordOfASong() throws Exception {
        try {
            ChordPadActivity a = (ChordPadActivity) Jobs.open(2131296719);
            a.findViewById(R.id.computeChord).performClick();
            ShadowLooper.idleMainLooper();
            android.widget.ListView popup = Jobs.shownPopupList();
            int row = 0;
            while (((android.view.MenuItem) popup.getAdapter().getItem(row)).getItemId() != R.id.menu_from_song_all) {
                row++;
            }
            popup.performItemClick(null, row, popup.getItemIdAtPosition(row));
            Intent pick = Shadows.shadowOf(a).peekNextStartedActivityForResult().intent;
            BaseActivity store = (BaseActivity) Jobs.next(a);
            android.widget.ListView songs = store.findViewById(2131297478);
            songs.performItemClick(null, 0, songs.getItemIdAtPosition(0));
            store.accepts(2131297489); // the song list's select item, as RhythmJobsTest picks a song
            Shadows.shadowOf(a).receiveResult(pick, Shadows.shadowOf(store).getResultCode(), Shadows.shadowOf(store).getResultIntent());
            unnamed.Song help = App.favoriteStore.getNoteTable().findSong(a.padController.chordPad.getName());
            unnamed.SongHtmlRenderer.parseIfNeeded(help);
            assertTrue(!a.padController.keyHandler.includeAll && help.getChordInstancesInOrder().size() > 1);
            assertEquals(help.getChordInstancesInOrder().size(), a.padController.buttonLayout.getChildCount());
        } finally {
            unnamed.AppModels.getChordPad().value = null;
        }
    }

    @Test
    public void chordOverview() throws Exception {
        ChordOverviewActivity a = (ChordOverviewActivity) Jobs.open(2131296718);
        // The current chord's grips show, one fretboard each.
        assertTrue(a.getFretboardView().getAdapter().getCount() > 0 && a.getFretboardView().getChildCount() > 0);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the beat strip is drawn
    public void chordProgression() throws Exception {
        ChordProgressionActivity a = (ChordProgressionActivity) Jobs.open(2131296723);
        // The chords, fretboard and playback tabs show, and the slot bitmaps are built.
        assertEquals(3, a.tabLayout.getTabCount());
        assertTrue(a.bitmapCache.loaded);
        // The chords tab's content shows: its grid is laid out with a size.
        assertTrue(a.progressionController.fretboardGrid.isShown() && a.progressionController.fretboardGrid.getHeight() > 0);
        // Each tab shows its own bar items: the chords tab its chord actions, the fretboard tab its hint
        // (the progression is empty), the playback tab its play button; leaving playback stops it.
        assertTrue(a.findViewById(R.id.menu_delete_chord).isShown() && a.findViewById(R.id.menu_import_fretboard).isShown());
        a.tabLayout.getTabAt(1).select();
        assertTrue(a.findViewById(2131297572).isShown() && !a.findViewById(R.id.menu_delete_chord).isShown());
        a.tabLayout.getTabAt(2).select();
        assertTrue(a.findViewById(2131297087).isShown());
        a.tabLayout.getTabAt(0).select();
        assertTrue(a.findViewById(R.id.menu_move_next).isShown() && !a.findViewById(2131297087).isShown());
        // Its add item offers the ways to add a chord in a popup.
        int windows = android.view.WindowManagerGlobal.getInstance().getViewRootNames().length;
        Jobs.tap(a, R.id.menu_import_fretboard);
        assertEquals(windows + 1, android.view.WindowManagerGlobal.getInstance().getViewRootNames().length);
        // The chords tab's change-tuning item offers its tuning actions in a popup.
        assertTrue(a.findViewById(R.id.menu_change_tuning).isShown());
        a.findViewById(R.id.menu_change_tuning).performClick();
        assertEquals(windows + 2, android.view.WindowManagerGlobal.getInstance().getViewRootNames().length);
        // Dm G7 C, from the add item's "Chord from notes": the fretboard tab's add, "Automatic", makes a bar of three
        // beats; the playback tab draws each beat's chord and count marker, Start plays, the strip moves one beat a tick,
        // Stop stops.
        Jobs.last.pause();
        try {
            ChordProgressionActivity b = (ChordProgressionActivity) Jobs.open(2131296723);
            Jobs.tap(b, R.id.menu_import_fretboard);
            Jobs.pick(R.id.menu_chord_from_notes);
            unnamed.InputDialog notes = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
            notes.textInput.setText("Dm G7 C");
            notes.positiveButton.performClick();
            // C, added last, is selected; a tap on Dm enables Move next, which moves it after G7, and greys Move previous.
            android.widget.GridView chords = b.progressionController.fretboardGrid;
            chords.performItemClick(chords.getChildAt(0), 0, chords.getItemIdAtPosition(0));
            assertTrue(b.findViewById(R.id.menu_move_next).isEnabled() && !b.findViewById(R.id.menu_move_previous).isEnabled());
            Jobs.tap(b, R.id.menu_move_next);
            assertEquals("Dm", b.getChordProgression().getChordInstance(1).getName());
            b.tabLayout.getTabAt(1).select();
            ShadowLooper.idleMainLooper();
            Jobs.tap(b, 2131296355);
            Jobs.pick(2131296556);
            assertEquals(3, b.getChordProgression().bars.get(0).beatSlots.length);
            b.tabLayout.getTabAt(2).select();
            ShadowLooper.idleMainLooper();
            android.animation.ValueAnimator.setDurationScale(0); // animations off: idling runs no slide frame by frame into the next beat
            playsTheStrip(b);
            // Left and opened again from its tile, the progression shows the playback tab, its Start enabled and playing.
            Jobs.last.pause();
            ChordProgressionActivity c = (ChordProgressionActivity) Jobs.open(2131296723);
            assertTrue(c.tabLayout.getSelectedTabPosition() == 2 && c.findViewById(2131298371).isEnabled());
            playsTheStrip(c);
        } finally {
            android.animation.ValueAnimator.setDurationScale(1);
            unnamed.AppModels.getChordProgression().progression = null;
            unnamed.AppModels.getChordProgression().activeTab = 0; // the next screen opens on the chords tab again
        }
    }

    /** The playback tab's strip is drawn; Start plays, the strip moves one beat a tick, Stop stops. */
    private static void playsTheStrip(ChordProgressionActivity b) {
        de.bravitro.droid.chord.cp.PlayBeatModelView strip = b.playbackController.beatModelView;
        assertTrue(strip.isShown() && strip.getHeight() > 0);
        strip.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        unnamed.BeatTimer clock = b.playbackController.player.sequencer;
        Jobs.tap(b, 2131298371);
        for (int tick = 1; tick <= 3; tick++) {
            ShadowLooper.idleMainLooper(60000 / clock.bpm, TimeUnit.MILLISECONDS);
            assertEquals(tick, clock.tickCount);
            assertEquals(tick, strip.beatIndex);
        }
        Jobs.tap(b, 2131298371);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(!b.playbackController.player.isRunning() && clock.tickCount <= 0);
    }

    /** Gives the chord progression screen a progression of the chords, as a saved one would. */
    private static void progressionOf(String... chords) {
        unnamed.Tuning tuning = unnamed.AppContext.getInstance().getTuning();
        unnamed.ChordChart chart = new unnamed.ChordChart(tuning);
        for (String chord : chords) {
            chart.addChordInstance(unnamed.Checks.findChordInstance(tuning, new unnamed.ChordVoicing(chord), unnamed.AppContext.getInstance()));
        }
        unnamed.AppModels.getChordProgression().progression = chart;
    }

    @Test
    public void chordProgressionMenuTransposesAndMakesAChordPad() throws Exception {
        ChordProgressionActivity a = (ChordProgressionActivity) Jobs.open(2131296723);
        // Transpose asks by how many semitones, -11 to 11 without 0
        a.findViewById(R.id.overflow_menu).performClick();
        ShadowLooper.idleMainLooper();
        Jobs.pick(R.id.menu_trans_down);
        unnamed.ListPickerDialog offsets = (unnamed.ListPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(offsets.isShowing());
        assertEquals(22, offsets.listView2.getCount());
        offsets.dismiss();
        // the chord pad of the progression needs CHORD_PAD: an unpaid user sees its shop
        a.findViewById(R.id.overflow_menu).performClick();
        ShadowLooper.idleMainLooper();
        Jobs.pick(R.id.menu_chord_pad);
        assertEquals(ProFeature.CHORD_PAD, Jobs.shownShop().feature);
    }

    /** Dm G7, overflow Transpose, +2: the screen's chart reads Em A7, and so does the progression reopened from its tile. */
    @Test
    public void chordProgressionTransposeIsKept() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard(); // the program's start sets up the instrument the chords are found on
        progressionOf("Dm", "G7");
        try {
            ChordProgressionActivity a = (ChordProgressionActivity) Jobs.openFrom(dashboard, 2131296723);
            a.findViewById(R.id.overflow_menu).performClick();
            ShadowLooper.idleMainLooper();
            Jobs.pick(R.id.menu_trans_down);
            android.widget.ListView offsets = ((unnamed.ListPickerDialog) ShadowDialog.getLatestDialog()).listView2;
            offsets.performItemClick(null, 12, offsets.getItemIdAtPosition(12)); // -11..-1, then 1, 2
            Jobs.idleUntil(() -> "Em".equals(a.currentProgression.getChordInstance(0).getName()), 100);
            assertEquals("A7", a.currentProgression.getChordInstance(1).getName());
            Jobs.last.pause();
            ChordProgressionActivity reopened = (ChordProgressionActivity) Jobs.open(2131296723);
            assertEquals("Em", reopened.currentProgression.getChordInstance(0).getName());
            assertEquals("A7", reopened.currentProgression.getChordInstance(1).getName());
        } finally {
            unnamed.AppModels.getChordProgression().progression = null;
        }
    }

    /** Dm, a bar from the fretboard tab's add, "Automatic": the bar tapped, its repeats set to 1 (played twice), its row reads "1 x1". */
    @Test
    public void chordProgressionBarShowsItsRepeat() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard(); // the program's start sets up the instrument the chords are found on
        progressionOf("Dm");
        try {
            ChordProgressionActivity a = (ChordProgressionActivity) Jobs.openFrom(dashboard, 2131296723);
            a.tabLayout.getTabAt(1).select();
            ShadowLooper.idleMainLooper();
            Jobs.tap(a, 2131296355);
            Jobs.pick(2131296556);
            android.widget.ListView bars = (android.widget.ListView) a.findViewById(2131296577);
            bars.performItemClick(bars.getChildAt(0), 0, bars.getItemIdAtPosition(0));
            ShadowLooper.idleMainLooper();
            Jobs.tap(a, 2131297424);
            android.widget.ListView counts = ((unnamed.ItemPickerDialog) ShadowDialog.getLatestDialog()).listView; // 0 to 19
            counts.performItemClick(null, 1, counts.getItemIdAtPosition(1));
            ShadowLooper.idleMainLooper();
            assertEquals("1 x1", ((TextView) ((android.view.ViewGroup) bars.getChildAt(0)).getChildAt(0)).getText().toString());
        } finally {
            unnamed.AppModels.getChordProgression().progression = null;
            unnamed.AppModels.getChordProgression().activeTab = 0; // the next screen opens on the chords tab again
        }
    }

    /** A progression of Dm at tempo 90, played 3 times, exported as a file: the file keeps its loop count and tempo (they come last). */
    @Test
    public void chordProgressionExportKeepsTempo() throws Exception {
        Jobs.dashboard();
        unnamed.Tuning tuning = unnamed.AppContext.getInstance().getTuning();
        unnamed.ChordChart chart = new unnamed.ChordChart(tuning);
        chart.addChordInstance(unnamed.Checks.findChordInstance(tuning, new unnamed.ChordVoicing("Dm"), unnamed.AppContext.getInstance()));
        chart.loopCount = 3;
        chart.tempo = 90;
        String file = unnamed.ProgressionDispatcher.serializeItem(new unnamed.ChordProgressionStoreItem(chart));
        assertTrue(file, file.endsWith("\u00a23\u00a290"));
    }

    @Test
    public void triad() throws Exception {
        unnamed.AppContext.getInstance().layout = null; // no grips built yet, as at the program's start
        TriadActivity a = (TriadActivity) Jobs.open(2131298649);
        // Unpaid: the major triads of the chord show, the chord's name above the grips,
        // and a message says that the other triad types need TRIAD.
        assertEquals("C", a.chordNameText.getText().toString());
        assertTrue(a.fretboardGrid.getCount() > 0);
        // Each grip is a triad: three strings, its lowest note the chord's root, third or fifth.
        for (unnamed.Grip grip : ((unnamed.ChordCollection) unnamed.AppContext.getInstance().getLayout()).grips) {
            int sounding = 0, lowest = Integer.MAX_VALUE;
            for (int string = 0; string < grip.frets.length; string++) {
                if (grip.frets[string] >= 0) {
                    sounding++;
                    lowest = Math.min(lowest, unnamed.AppContext.getInstance().getTuning().getPitch(string, grip.frets[string]));
                }
            }
            assertEquals(3, sounding);
            assertTrue(java.util.Arrays.asList(0, 4, 7).contains(Math.floorMod(lowest, 12)));
        }
        // The card of a grip past the frets per chord (such as 9 8 8 on the top strings) starts at its lowest fretted fret.
        for (int i = 0; i < a.fretboardGrid.getCount(); i++) {
            unnamed.Grip grip = ((unnamed.ChordCollection) unnamed.AppContext.getInstance().getLayout()).grips.get(i);
            de.bravitro.droid.fret.FretboardView card = (de.bravitro.droid.fret.FretboardView) a.fretboardGrid.getAdapter().getView(i, null, a.fretboardGrid);
            assertEquals(grip.maxFret <= unnamed.AppContext.getInstance().fretsPerChord ? 1 : grip.baseFret, (int) card.getFretboardViewPlug().getFirstFret());
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(a.getString(2131823090), message.getText().toString());
        // Labels are on (as on a new install): the bar's overview button shows and opens the triads' overview with these grips.
        java.util.List<unnamed.Grip> triads = new java.util.ArrayList<>(((unnamed.ChordCollection) unnamed.AppContext.getInstance().getLayout()).grips);
        android.view.View overview = a.findViewById(2131296718);
        assertTrue(overview.isShown() && overview.getWidth() > 0);
        overview.performClick();
        Jobs.last.pause(); // leaving gives the other chord screens all grips back
        ChordOverviewActivity o = (ChordOverviewActivity) Jobs.next(a);
        assertEquals("Triads: C", o.navigationController.titleText.toString());
        assertEquals(triads, ((unnamed.ChordCollection) o.getDataSource()).grips);
    }

    @Test
    public void arpeggio() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        // Its input: the instrument's default tuning in use (not a tuning an earlier test left).
        unnamed.FontBase instrument = unnamed.AppContext.getInstance();
        instrument.setTuning(unnamed.Tuning.byName(instrument.getDefaultTuningName()));
        ArpeggioActivity a = (ArpeggioActivity) Jobs.openFrom(dashboard, 2131296509);
        // The fretboard's title names the tuning the arpeggio is shown in.
        assertTrue(a.fretboardView.titleText.getText().toString().contains("Standard"));
    }

    /** With CHORD_PROGRESSION, the arpeggio's Pattern mode shows one pattern of the chord on its fretboard. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp") // a phone's width: G7's tab is wider
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the tab's units come from its text's size
    public void arpeggioPatternMode() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            unnamed.AppModels.getArpeggio().secondaryModel = unnamed.FretboardViewMode.Pattern;
            unnamed.AppModels.getArpeggio().setChord(new unnamed.ChordDef("G7"));
            ArpeggioActivity a = (ArpeggioActivity) Jobs.openFrom(dashboard, 2131296509);
            assertNotNull(a.fretboardView.getPattern());
            assertTrue(a.fretboardView.fretboard.getHeight() > 0);
            // The tab, wider than the screen, scrolls sideways to its right end.
            android.widget.HorizontalScrollView tab = (android.widget.HorizontalScrollView) a.tabView.getParent();
            assertTrue(tab.isShown() && a.tabView.getWidth() > tab.getWidth());
            tab.scrollTo(a.tabView.getWidth(), 0);
            assertEquals(a.tabView.getWidth() - tab.getWidth(), tab.getScrollX());
        } finally {
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
            unnamed.AppModels.getArpeggio().secondaryModel = unnamed.FretboardViewMode.All;
            unnamed.AppModels.getArpeggio().primaryModel = null;
        }
    }

    /** Bought: Pattern mode picked on the arpeggio's bar; Previous and Next step the chord's patterns and the list under the
     *  board names them; the bar's Arpeggio patterns entry opens them, and the one picked there shows back on the arpeggio. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // the screen of the PNGs, 1080x1920
    public void arpeggioPatternsByTaps() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            ArpeggioActivity a = (ArpeggioActivity) Jobs.openFrom(dashboard, 2131296509);
            ActivityController<?> arpeggio = Jobs.last;
            assertTrue(a.findViewById(2131298130).performClick()); // view mode
            ShadowLooper.idleMainLooper();
            unnamed.CategoryDialog display = (unnamed.CategoryDialog) ShadowDialog.getLatestDialog();
            ((unnamed.BaseSettingView) display.content).viewGroup.performClick();
            unnamed.ChoiceListDialog modes = (unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog();
            modes.listView2.performItemClick(null, modes.items.indexOf("Pattern"), 0);
            display.onBackPressed();
            ShadowLooper.idleMainLooper();
            de.bravitro.droid.arpeggio.ArpeggioFretboardCC board = a.fretboardView;
            int count = board.patternState.items.size();
            assertTrue(count > 1 && board.patternText.getText().toString().startsWith("1 / " + count));
            // Previous and Next show and step the patterns.
            assertTrue(board.previousButton.isShown() && board.nextButton.getWidth() > 0 && board.nextButton.getHeight() > 0);
            board.nextButton.performClick();
            assertTrue(board.patternText.getText().toString().startsWith("2 / " + count));
            board.previousButton.performClick();
            assertTrue(board.patternText.getText().toString().startsWith("1 / " + count));
            // The list under the board names the patterns; a pick of the third shows it.
            assertTrue(board.tuningSpinner.performClick());
            ShadowLooper.idleMainLooper();
            android.widget.ListView patterns = Jobs.shownPopupList();
            assertEquals(count, patterns.getCount());
            assertEquals("3 / " + count, patterns.getItemAtPosition(2));
            patterns.performItemClick(null, 2, patterns.getItemIdAtPosition(2));
            ShadowLooper.idleMainLooper();
            assertTrue(board.patternText.getText().toString().startsWith("3 / " + count));
            // The bar's Arpeggio patterns entry opens the patterns; the second picked there shows back on the arpeggio.
            assertTrue(a.findViewById(2131296516).isShown() && a.findViewById(2131296516).performClick());
            ArpeggioPatternOverviewActivity overview = (ArpeggioPatternOverviewActivity) Jobs.next(a);
            overview.patternGrid.performItemClick(null, 1, overview.patternGrid.getItemIdAtPosition(1));
            overview.finish();
            arpeggio.pause().resume();
            ShadowLooper.idleMainLooper();
            assertTrue(board.patternText.getText().toString().startsWith("2 / " + count));
        } finally {
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
            unnamed.AppModels.getArpeggio().secondaryModel = unnamed.FretboardViewMode.All;
        }
    }

    @Test
    public void arpeggioPatternOverview() throws Exception {
        BaseActivity arpeggio = (BaseActivity) Jobs.open(2131296509);
        ArpeggioPatternOverviewActivity a = (ArpeggioPatternOverviewActivity) Jobs.openFrom(arpeggio, 2131296516);
        // The chord's patterns show, one fretboard each.
        assertTrue(a.patternGrid.getCount() > 0 && a.patternGrid.getChildCount() > 0 && a.patternGrid.getHeight() > 0);
    }

    @Test
    public void instrumentTranslatorUnpaidOpensStorePage() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        dashboard.accepts(2131297403);
        // Without INSTRUMENT_TRANSLATOR the tile opens the plug-in's store page instead.
        Intent intent = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().contains("plug.instrument.translator"));
    }

    @Test
    public void virtualInstrument() throws Exception {
        VirtualInstrumentActivity a = (VirtualInstrumentActivity) Jobs.open(2131298747);
        // The playground's fretboard shows in the current tuning.
        assertEquals("Standard", a.tuningView.nameView.getText().toString());
        assertTrue(a.fretboardView.isShown() && a.fretboardView.getHeight() > 0 && a.fretboardView.lastFret > a.fretboardView.firstFret);
        // With no chord shown the title names the mode, as the mode dialog does (it showed "3" for a new user's).
        assertEquals(a.getString(2131822271) + " - Chords of the key", a.navigationController.titleView.getText().toString());
    }

    @Test
    public void instrument() throws Exception {
        InstrumentActivity a = (InstrumentActivity) Jobs.open(2131297406);
        // The instruments show in a grid, each cell wide enough for its name.
        assertTrue(a.instrumentGrid.getCount() > 0 && a.instrumentGrid.getChildCount() > 0 && a.instrumentGrid.getHeight() > 0);
        assertTrue(a.instrumentGrid.getChildAt(0).getWidth() > 100);
        // Each level's radio button names it.
        for (android.widget.RadioButton mode : new android.widget.RadioButton[] {a.radioFirst, a.radioSecond, a.radioThird, a.radioNone}) {
            assertTrue(mode.getText().length() > 0);
        }
        // The current instrument is highlighted; a free one (ukulele) is taken with a tap, its name shown,
        // and the highlight follows it through the instrument's setting event (50008).
        assertEquals("guitar", a.instrumentAdapter.getItem(a.instrumentAdapter.selectedIndex));
        int ukulele = java.util.Arrays.asList(a.instrumentNames).indexOf("ukulele");
        unnamed.FontBase guitar = unnamed.AppContext.getInstance();
        a.instrumentGrid.performItemClick(null, ukulele, ukulele);
        assertEquals("ukulele", unnamed.AppContext.getInstance().key);
        assertEquals(ukulele, a.instrumentAdapter.selectedIndex);
        TextView cell = (TextView) a.instrumentAdapter.getView(ukulele, null, a.instrumentGrid).findViewById(android.R.id.text1);
        assertEquals("Ukulele", cell.getText().toString());
        // Back to a new user's guitar, without the favourite grips that choosing it would add.
        unnamed.AppContext.currentInstrument = guitar;
        unnamed.AppModels.appModel.currentInstrument = "guitar";
    }

    /** With INSTRUMENT_TRANSLATOR, the translator's output instrument can be the ukulele. */
    @Test
    public void instrumentTranslatorOutputsToUkulele() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            BaseActivity a = (BaseActivity) Jobs.openFrom(dashboard, 2131297403);
            unnamed.SoundSelectionDialog output = new unnamed.SoundSelectionDialog(a, false);
            output.onChoiceSelected(java.util.Arrays.asList(output.createChoices()).indexOf("Ukulele"));
            assertEquals("ukulele", unnamed.AppModels.getInstTrans().getOutputName());
            // The output grips get the third of the screen their panel is given.
            assertTrue(((de.bravitro.droid.instrument.InstrumentTranslatorActivity) a).chordFragment.fretboardGallery.getHeight()
                    >= App.sensorHelper.getScreenHeightPx() / 3);
        } finally {
            unnamed.AppModels.getInstTrans().outputName = null;
            unnamed.AppModels.getInstTrans().outputTuning = null;
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    /** With INSTRUMENT_TRANSLATOR, the bar's chord items: Play chord plays the found grip, Open chord takes the found chord to the chords screen, Swap in / out swaps the instruments, Clear empties the input. */
    @Test
    public void instrumentTranslatorChordRow() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        unnamed.InTrainerSettings io = unnamed.AppModels.getInstTrans();
        unnamed.ChordDef inUse = unnamed.AppContext.getInstance().getChordDef();
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            // guitar in and out, whatever instruments earlier tests left
            io.inputName = io.outputName = "guitar";
            io.inputTuning = io.outputTuning = unnamed.AppContext.createInstrument("guitar").getTuning();
            de.bravitro.droid.instrument.InstrumentTranslatorActivity a = (de.bravitro.droid.instrument.InstrumentTranslatorActivity) Jobs.openFrom(dashboard, 2131297403);
            a.chordFragment.fretboardEditor.setGrip(new int[] {-1, -1, 0, 2, 3, 1});
            String chord = a.chordFragment.selectedChord.chord.getName();
            // a phone's bar: the chord items are in the overflow
            java.util.function.IntConsumer tap = id -> {
                a.findViewById(R.id.overflow_menu).performClick();
                ShadowLooper.idleMainLooper();
                Jobs.pick(id);
            };
            // Play chord plays the grip selected for the guitar output
            Jobs.idleUntil(() -> ((unnamed.ChordCollection) a.chordFragment.chordAdapter.gripList).getSelectedGrip() != null, 100);
            unnamed.Grip selected = ((unnamed.ChordCollection) a.chordFragment.chordAdapter.gripList).getSelectedGrip();
            tap.accept(R.id.showChordDetail);
            assertEquals(1, a.getLifecycleHelper().pendingNotes.size());
            assertEquals(selected, ((unnamed.ChordInstance) a.getLifecycleHelper().pendingNotes.values().iterator().next().tones).grip);
            tap.accept(R.id.findChord);
            assertEquals(chord, unnamed.AppContext.getInstance().getChordDef().getName());
            android.app.Activity chords = Jobs.next(a);
            assertTrue(chords instanceof ChordActivity);
            // the chord screen loads its grips in the background: the load ends within this test
            Jobs.idleUntil(() -> ((ChordActivity) chords).dataSource != null, 100);
            io.outputName = "ukulele";
            String input = io.getInputName();
            tap.accept(R.id.swapIO);
            assertTrue(io.getInputName().equals("ukulele") && io.getOutputName().equals(input));
            tap.accept(R.id.swapIO);
            tap.accept(R.id.clearFretboard);
            assertTrue(a.chordFragment.selectedChord == null || !a.chordFragment.selectedChord.chord.getName().equals(chord));
        } finally {
            unnamed.AppContext.getInstance().setChordDef(inUse);
            io.inputName = io.outputName = null;
            io.inputTuning = io.outputTuning = null;
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    /** With INSTRUMENT_TRANSLATOR, the input piano: D F A is Dm; Clear releases every key, so G B D F then is G7. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp") // two octaves of input keys, the chord items on the bar
    public void instrumentTranslatorClearReleasesThePianoKeys() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            de.bravitro.droid.instrument.InstrumentTranslatorActivity a = (de.bravitro.droid.instrument.InstrumentTranslatorActivity) Jobs.openFrom(dashboard, 2131297403);
            de.bravitro.droid.piano.PianoView piano = a.chordFragment.pianoMain;
            // taps the drawn keys of the tones (0 is the first C)
            java.util.function.Consumer<int[]> tap = tones -> {
                piano.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(piano.getWidth(), piano.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
                for (int tone : tones) {
                    for (unnamed.PianoKey key : piano.allKeys) {
                        if (key.hovered && key.position == tone) {
                            for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                                piano.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, key.bounds.centerX(), key.bounds.bottom - 2, 0));
                            }
                        }
                    }
                }
                ShadowLooper.idleMainLooper();
            };
            tap.accept(new int[] {2, 5, 9});
            assertTrue(a.chordFragment.chordListAdapter.getAllItems().contains("Dm"));
            a.findViewById(R.id.clearFretboard).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(0, piano.getNotesActive().length);
            tap.accept(new int[] {7, 11, 14, 17});
            assertEquals("[7, 11, 14, 17]", java.util.Arrays.toString(piano.getNotesActive()));
            assertEquals("G7", a.chordFragment.selectedChord.chord.getName());
        } finally {
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    @Test
    public void tuningFavoritesAndCustomTuning() throws Exception {
        TuningFavoriteActivity a = (TuningFavoriteActivity) Jobs.open(2131298659);
        // The current tuning is listed; adding one opens the custom tuning screen with the known tunings.
        assertTrue(a.tuningList.getCount() > 0);
        CustomTuningActivity c = (CustomTuningActivity) Jobs.openFrom(a, R.id.menu_add);
        assertTrue(c.listView.getCount() > 100);
        assertTrue(c.findViewById(R.id.drawer_shiftWheelUp).hasOnClickListeners());
    }

    /** New tuning: shifting the wheels down one note at a time brings the lowest string down to the first note. */
    @Test
    public void customTuningShiftsDownToTheFirstNote() throws Exception {
        TuningFavoriteActivity a = (TuningFavoriteActivity) Jobs.open(2131298659);
        Jobs.tap(a, R.id.menu_add);
        CustomTuningActivity c = (CustomTuningActivity) Jobs.next(a);
        clickable(c.getWindow().getDecorView(), R.id.drawer_new).performClick(); // the bar's New, not the list panel of that id
        ShadowLooper.idleMainLooper();
        assertTrue(c.wheelCount > 0);
        for (int i = 0; i < 200 && lowestWheel(c) > 0; i++) {
            c.findViewById(R.id.drawer_shiftWheelDown).performClick();
        }
        assertEquals(0, lowestWheel(c));
    }

    private static int lowestWheel(CustomTuningActivity c) {
        int lowest = Integer.MAX_VALUE;
        for (int i = 0; i < c.wheelCount; i++) {
            lowest = Math.min(lowest, c.wheels[i].getCurrentItem());
        }
        return lowest;
    }

    private static android.view.View clickable(android.view.View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = clickable(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chordSet() throws Exception {
        // Not reached: no code outside its own listeners names ChordSetActivity, none reads its "chordNames" result,
        // and its menu id 2131296737 has no handler (elsewhere it is the chord set view of the chord screens).
        // Started directly with the names it edits.
        Intent intent = new Intent().putExtra("chordNames", new String[] {"C", "G", "Am"});
        ChordSetActivity a = Robolectric.buildActivity(ChordSetActivity.class, intent).setup().get();
        assertEquals(3, a.chordSetView.gridView.getCount());
        assertEquals("Am", a.chordSetView.getChordNames()[2]);
        assertTrue(a.chordSetView.gridView.getHeight() > 0);
        // The bar's add and remove items (a chord selected) open their popups.
        int windows = android.view.WindowManagerGlobal.getInstance().getViewRootNames().length;
        a.findViewById(2131296353).performClick();
        a.chordSetView.chordAdapter.setSelectedPosition(0);
        a.findViewById(2131297923).performClick();
        assertEquals(windows + 2, android.view.WindowManagerGlobal.getInstance().getViewRootNames().length);
    }

    @Test
    public void chordAnalyser() throws Exception {
        // Not reached: AppNavigator.openChordAnalyser has no caller; its menu id 2131296701 opens the chord chooser
        // (NavigationController), the tone analysis tile 2131297843 has no handler, and the
        // fretboard "more" row 2131298214 switches the chord source. Started directly; it records and analyses in two threads.
        ActivityController<ChordAnalyserActivity> c = Robolectric.buildActivity(ChordAnalyserActivity.class).setup();
        ChordAnalyserActivity a = c.get();
        assertTrue(a.audioAnalyser.recordingThread.isAlive() && a.audioAnalyser.analysisThread.isAlive());
        assertTrue(a.audioAnalyser.minFrequency < a.audioAnalyser.maxFrequency);
        // Pausing stops both threads, also when the analysis waits between two runs (no error on the dropped recorder).
        Thread analysis = a.audioAnalyser.analysisThread, recording = a.audioAnalyser.recordingThread;
        // Paused once the analysis sleeps between two runs (bounded wait: the runs are slow under load).
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !java.util.Arrays.stream(analysis.getStackTrace()).anyMatch(f -> f.getMethodName().startsWith("sleep")); ) {
            Thread.sleep(5);
        }
        int errors = App.logger.errorCount;
        c.pause();
        analysis.join(20000);
        recording.join(20000);
        assertTrue(!analysis.isAlive() && !recording.isAlive() && App.logger.errorCount == errors);
    }

    @Test
    public void chordSimplifierFromSong() throws Exception {
        SongActivity song = (SongActivity) Jobs.open(2131298275);
        ChordSimplifierActivity a = (ChordSimplifierActivity) Jobs.openFrom(song, 2131296741);
        // The song's chords show, one line of simpler alternatives each.
        assertTrue(a.chordLines.size() > 0 && a.layout.getChildCount() > 0);
        // The bar's Cancel returns nothing; opened again, its OK returns the chosen chords.
        a.findViewById(R.id.cmd_CANCEL).performClick();
        assertTrue(a.isFinishing() && Shadows.shadowOf(a).getResultCode() == android.app.Activity.RESULT_CANCELED);
        a = (ChordSimplifierActivity) Jobs.openFrom(song, 2131296741);
        a.findViewById(R.id.cmd_ACCEPT).performClick();
        assertEquals(a.chordLines.size(), ((java.util.List<?>) Shadows.shadowOf(a).getResultIntent().getSerializableExtra("stringListList")).size());
    }
}
