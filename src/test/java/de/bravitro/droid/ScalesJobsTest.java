package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import de.bravitro.droid.note.ToneCircleView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.Shadows;
import unnamed.ChoiceListDialog;
import unnamed.PianoKey;

import de.bravitro.droid.piano.PianoActivity;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.scale.ScaleFretboardActivity;
import de.bravitro.droid.scale.ScalePatternOverviewActivity;
import de.bravitro.droid.scale.key.KeyIdentifierActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.interval.IntervalSetActivity;
import de.bravitro.droid.note.NoteSetActivity;
import de.bravitro.droid.scale.ScaleSetActivity;
import android.content.Intent;
import org.robolectric.Robolectric;
import de.bravitro.droid.fret.explorer.FretboardExplorerActivity;
import de.bravitro.droid.transpose.TransposeView;
import unnamed.SongListFragment;
import de.ralribex.droid.widget.ButtonCC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.App;
import unnamed.AppModels;
import unnamed.ItemInfo;
import unnamed.Scale;
import unnamed.StoreHelper;
import unnamed.StoreItem;
import unnamed.StoreItemFactory;
import unnamed.BaseActivity;
import unnamed.TextFormatter;

/** The scales part's jobs, opened from the dashboard as a user without purchases reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ScalesJobsTest {

    /** The scale outlives a test: leave C major, as the app starts. */
    @After
    public void resetScale() {
        if (AppModels.appModel != null) {
            AppModels.getScale().setCurrentScale(new Scale(0, ItemInfo.findScale("major")));
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp") // landscape, as the screen locks itself: its side bars are filled
    public void scaleTileShowsTheScale() throws Exception {
        Activity screen = Jobs.open(2131297999);
        assertEquals(ScaleActivity.class, screen.getClass());
        assertEquals("C Major", ((ButtonCC) screen.findViewById(2131298025)).getText());
        assertTrue(((BaseActivity) screen).navigationController.titleText.toString().endsWith(" - All"));
        // The All view shows the scale's fretboard, within the screen.
        FretboardView board = ((ScaleActivity) screen).fretboardView;
        int[] at = new int[2];
        board.getLocationInWindow(at);
        assertTrue(board.isShown() && board.getHeight() > 0);
        assertTrue(at[1] + board.getHeight() <= screen.getWindow().getDecorView().getHeight());
        // The name opens the tone circle; a tap on D (the outer ring, 60 degrees right of C at the top) makes it D major.
        Jobs.tap(screen, 2131298025);
        ShadowLooper.idleMainLooper();
        ToneCircleView circle = (ToneCircleView) ShadowDialog.getLatestDialog().findViewById(2131298608);
        float r = (circle.middleRingRadius + circle.outerRadius) / 2;
        float x = circle.center.x + r * 0.866f;
        float y = circle.center.y - r * 0.5f;
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("D Major", ((ButtonCC) screen.findViewById(2131298025)).getText());
        // The type menu's "Scale types" lists the types; a pick makes it the type on the current root.
        assertEquals("Major", ((ButtonCC) screen.findViewById(2131298018)).getText());
        Jobs.tap(screen, 2131298018);
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        ChoiceListDialog types = (ChoiceListDialog) ShadowDialog.getLatestDialog();
        assertEquals("Scales: All types", types.title);
        types.listView2.performItemClick(null, types.items.indexOf("Minor Pentatonic"), 0);
        assertEquals("D Minor Pentatonic", ((ButtonCC) screen.findViewById(2131298025)).getText());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone: a scale of many notes is drawn descending
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void scaleTileDrawsChromaticOnAPhone() throws Exception {
        // Chromatic threw ArrayIndexOutOfBoundsException as it was drawn, again each time the viewer opened.
        for (int open = 0; open < 3; open++) {
            ScaleActivity screen = (ScaleActivity) Jobs.open(2131297999);
            if (open != 1) {
                Jobs.tap(screen, 2131298018); // the type menu's "Scale types", then Chromatic (Melodic Minor (Ascending) at last)
                android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
                Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
                ChoiceListDialog types = (ChoiceListDialog) ShadowDialog.getLatestDialog();
                types.listView2.performItemClick(null, types.items.indexOf(open == 0 ? "Chromatic" : "Melodic Minor (Ascending)"), 0);
            }
            if (open == 2) {
                // The bar's name and type read each word (the type a word a line), none cut by the button's height.
                ShadowLooper.idleMainLooper();
                assertEquals(3, screen.subtitleButton.labelView.getLineCount());
                for (ButtonCC button : new ButtonCC[] {screen.nameButton, screen.subtitleButton}) {
                    assertTrue(button.labelView.getLayout().getHeight() <= button.labelView.getHeight());
                }
                android.text.Layout name = screen.nameButton.labelView.getLayout();
                for (int line = 0; line + 1 < name.getLineCount(); line++) { // a word broken between lines takes a hyphen
                    assertTrue(name.getText().charAt(name.getLineEnd(line) - 1) == ' ' || name.getEndHyphenEdit(line) != 0);
                }
                break;
            }
            assertEquals("C Chromatic", ((ButtonCC) screen.findViewById(2131298025)).getText());
            java.util.List<String> texts = new java.util.ArrayList<>();
            screen.scaleView.draw(new Canvas(Bitmap.createBitmap(screen.scaleView.getWidth(), screen.scaleView.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    texts.add(text);
                }
            });
            assertEquals(13, java.util.Collections.frequency(texts, "1")); // the root's 1, then the twelve half steps
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void pianoFromTheScaleMarksTheScalesKeys() throws Exception {
        PianoActivity screen = (PianoActivity) Jobs.openFrom((BaseActivity) Jobs.open(2131297999), 2131298233);
        PianoView piano = (PianoView) screen.findViewById(R.id.pianoView);
        Map<Rect, Integer> fills = fills(piano);
        // C major's keys in the right colour, the others (black keys only) black.
        for (PianoKey key : piano.allKeys) {
            boolean inScale = Arrays.asList(0, 2, 4, 5, 7, 9, 11).contains(key.position % 12);
            int color = inScale ? piano.rightKeyColor : key.clickable ? piano.blackKeyColor : piano.whiteKeyColor;
            assertEquals(color, (int) fills.get(key.bounds));
        }
        // The name opens the tone circle; A on it (the outer ring, 90 degrees left of C) makes it A major,
        // each of its seven notes marked on the keyboard (C to C#) and no other.
        Jobs.tap(screen, R.id.menuSubtitle);
        ShadowLooper.idleMainLooper();
        ToneCircleView circle = (ToneCircleView) ShadowDialog.getLatestDialog().findViewById(2131298608);
        float x = circle.center.x - (circle.middleRingRadius + circle.outerRadius) / 2;
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, circle.center.y, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, circle.center.y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("A Major", AppModels.getScale().getCurrentScale().getName());
        fills = fills(piano);
        java.util.Set<Integer> marked = new java.util.TreeSet<>();
        for (PianoKey key : piano.allKeys) {
            if (fills.get(key.bounds) == piano.rightKeyColor) {
                assertTrue(marked.add(key.position % 12));
            }
        }
        assertEquals(java.util.Set.of(1, 2, 4, 6, 8, 9, 11), marked);
    }

    private static Map<Rect, Integer> fills(PianoView piano) {
        Map<Rect, Integer> fills = new HashMap<>();
        piano.draw(new Canvas(Bitmap.createBitmap(piano.getWidth(), piano.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(Rect rect, Paint paint) {
                if (paint.getStyle() == Paint.Style.FILL) {
                    fills.put(new Rect(rect), paint.getColor());
                }
            }
        });
        return fills;
    }

    @Test
    public void pianoTileShowsTheKeyboard() throws Exception {
        Activity screen = Jobs.open(2131297830);
        assertEquals(PianoActivity.class, screen.getClass());
        PianoView piano = (PianoView) screen.findViewById(R.id.pianoView);
        assertTrue(piano.getHeight() > 0 && piano.getNumKeys() > 0);
        // White keys and black keys told apart, and a right answer by its own colour.
        assertTrue(piano.whiteKeyColor != piano.blackKeyColor && piano.rightKeyColor != piano.whiteKeyColor);
    }

    @Test
    public void favoriteScalesListTheSavedOnes() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        // One favourite saved as the scale list's "add favourite" saves it.
        Scale scale = AppModels.getScale().getCurrentScale();
        StoreItem item = StoreItemFactory.create(scale.getKey(), 365L);
        item.sourceName = TextFormatter.getName(scale);
        ((StoreHelper) App.favoriteStore.getScaleTable().storeHelper).saveItem(item);
        ScaleFavoriteActivity screen = (ScaleFavoriteActivity) Jobs.openFrom(dashboard, 2131298004);
        assertEquals(1, screen.gridView.getChildCount());
        // Add, with Lydian picked, adds C Lydian to the favourites, selected.
        Jobs.tap(screen, R.id.action_additem);
        ChoiceListDialog types = (ChoiceListDialog) ShadowDialog.getLatestDialog();
        types.listView2.performItemClick(null, types.items.indexOf("Lydian"), 0);
        assertEquals(Arrays.asList(item.sourceName, "C lydian"), screen.adapter.items);
        assertEquals(1, screen.adapter.selectedPosition);
        Jobs.tap(screen, R.id.action_scale); // the scale's name opens the tone circle
        assertTrue(ShadowDialog.getLatestDialog().findViewById(2131298608) instanceof ToneCircleView);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp") // landscape, as the screen locks itself
    public void scaleBoardShowsTheScaleOnTheFretboard() throws Exception {
        ScaleFretboardActivity screen = (ScaleFretboardActivity) Jobs.open(2131298007);
        // Above the fretboard: the tuning and the current scale with its notes.
        assertTrue(screen.fretboardView.tuningScaleView.getText().toString().contains("C D E F G A B"));
        // The whole neck is laid out, and each note (names and the scale's marks) is drawn on it,
        // in its own fret column, not past the board's end.
        FretboardView board = screen.fretboardView.fretboardView;
        assertEquals(12, board.lastFret - board.firstFret + 1);
        java.util.List<Float> xs = new java.util.ArrayList<>();
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                xs.add(x);
            }
        });
        assertTrue(xs.size() > 12 * 6);
        for (float x : xs) {
            assertTrue(x < board.originX + board.fretWidth);
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp") // landscape, as the screen locks itself
    public void scaleBoardMenuRunsTheBoardsCommands() throws Exception {
        // The overflow's items did nothing here: the board took their commands only under ids that no control sends.
        // Without purchases the piano and the virtual instrument open, the others show the shop of their feature.
        ScaleFretboardActivity screen = (ScaleFretboardActivity) Jobs.open(2131298007);
        for (Object[] item : new Object[][] {
                {new int[] {2131298233}, PianoActivity.class}, // Piano
                {new int[] {2131298237}, de.bravitro.droid.virtual.VirtualInstrumentActivity.class}, // Virtual instrument
                {new int[] {2131297221}, unnamed.ProFeature.SCALE}, // Fretboard explorer
                {new int[] {2131297881}, unnamed.ProFeature.SCALE}, // Print
                {new int[] {2131297812}, unnamed.ProFeature.PRACTICE_SCALE}, // Pattern editor
                {new int[] {2131296388, 2131296387}, unnamed.ProFeature.PRACTICE_SCALE}, // Add to practice > All notes
                {new int[] {2131296388, 2131296389}, unnamed.ProFeature.PRACTICE_SCALE}, // ... > From root to root
                {new int[] {2131296916, 2131296915}, unnamed.ProFeature.PRACTICE_SCALE}, // New practice > All notes
                {new int[] {2131296916, 2131296917}, unnamed.ProFeature.PRACTICE_SCALE}}) { // ... > From root to root
            tapMenu(screen.findViewById(2131297569), (int[]) item[0]);
            if (item[1] instanceof Class) {
                assertEquals(((Class<?>) item[1]).getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            } else {
                unnamed.ShopPageDialog shop = (unnamed.ShopPageDialog) ShadowDialog.getLatestDialog();
                assertTrue(shop.isShowing());
                assertEquals(item[1], shop.feature);
                shop.dismiss();
            }
        }
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp") // landscape, as the screen locks itself; the board has room for its labels
    public void scaleBoardInPatternViewShowsThePattern() throws Exception {
        // In Pattern view the board drew no fretboard (the pattern row took its height) and loaded no pattern, so its
        // Pattern editor opened blank. Bought: the Scale tile's view mode set to Pattern, then its board.
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            Activity scales = Jobs.openFrom(dashboard, 2131297999);
            assertTrue(scales.findViewById(2131298172).performClick()); // view mode
            ((unnamed.BaseSettingView) ((unnamed.CategoryDialog) ShadowDialog.getLatestDialog()).content).viewGroup.performClick();
            ChoiceListDialog modes = (ChoiceListDialog) ShadowDialog.getLatestDialog();
            modes.listView2.performItemClick(null, modes.items.indexOf("Pattern"), 0);
            assertTrue(scales.findViewById(2131298007).performClick()); // board
            ScaleFretboardActivity screen = (ScaleFretboardActivity) Jobs.next(scales);
            // The board shows the pattern (C major's first): each note it frets by its finger (1 to 4) on the strings.
            unnamed.FingeringTable pattern = screen.fretboardView.getPattern();
            FretboardView board = screen.fretboardView.fretboardView;
            int fretted = 0, top = Integer.MAX_VALUE;
            for (int string = 0; string < pattern.getRows(); string++) {
                top = Math.min(top, board.getStringY(string));
                for (int column = 0; column < pattern.getWidth(); column++) {
                    fretted += pattern.isSet(string, column) && pattern.offset + column > 0 ? 1 : 0;
                }
            }
            final int strings = top - board.markerSize / 2; // the top string's labels, not the fret numbers above
            java.util.List<String> fingers = new java.util.ArrayList<>();
            board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    if (y > strings && text.matches("[1-4]")) {
                        fingers.add(text);
                    }
                }
            });
            assertTrue(fretted > 0 && board.getHeight() > 0);
            assertEquals(fretted, fingers.size());
            // Its Pattern editor opens on that pattern.
            tapMenu(screen.findViewById(2131297569), 2131297812); // Pattern editor
            de.bravitro.droid.practice.edit.PatternEditorActivity editor = (de.bravitro.droid.practice.edit.PatternEditorActivity) Jobs.next(screen);
            assertEquals(notesOf(pattern), notesOf(editor.fretboardPlug.fingeringTable));
            // The pattern list above the board (empty before) names the patterns; a pick of the second shows it.
            assertTrue(screen.fretboardView.patternSpinner.performClick());
            ShadowLooper.idleMainLooper();
            android.widget.ListView patterns = Jobs.shownPopupList();
            int count = screen.fretboardView.patternSelection.items.size();
            assertTrue(count > 1);
            assertEquals("1 / " + count, patterns.getItemAtPosition(0));
            patterns.performItemClick(null, 1, patterns.getItemIdAtPosition(1));
            ShadowLooper.idleMainLooper();
            assertEquals(screen.fretboardView.patternSelection.items.get(1), screen.fretboardView.getPattern());
            assertEquals(screen.fretboardView.getPattern(), screen.fretboardView.fretboardPlug.fingering);
        } finally {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked); // the next test's user has not bought it
            pro.tier = null;
            AppModels.getScale().viewMode = unnamed.FretboardViewMode.All;
        }
    }

    /** Taps the view, then in each popup it opens the row of the given menu id (a submenu's row after its parent's). */
    private static void tapMenu(android.view.View view, int... ids) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
        for (int id : ids) {
            Jobs.pick(id);
        }
        // a purchase check while the purchase state still loads asks again each 500 ms, 6 times at most
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void scalePatternsShowTheirFretboards() throws Exception {
        ScalePatternOverviewActivity screen = (ScalePatternOverviewActivity) Jobs.open(2131298022);
        // One fretboard a pattern of the current scale, not the "no patterns" row.
        assertTrue(screen.grid.getChildCount() > 1);
        assertTrue(screen.grid.getChildAt(0) instanceof FretboardView);
        // Each fret the first pattern marks sounds a note of the scale (C major).
        unnamed.FingeringTable first = (unnamed.FingeringTable) screen.patternSelection.getSelectedItem();
        unnamed.Tuning tuning = unnamed.AppContext.getInstance().getTuning();
        java.util.TreeSet<Integer> pitches = new java.util.TreeSet<>();
        for (int string = 0; string < first.getRows(); string++) {
            for (int column = 0; column < first.getWidth(); column++) {
                if (first.isSet(string, column)) {
                    assertTrue(Arrays.asList(0, 2, 4, 5, 7, 9, 11).contains(tuning.getPitch(string, first.offset + column) % 12));
                    pitches.add(tuning.getPitch(string, first.offset + column));
                }
            }
        }
        // and it leaves out no note of the scale between its lowest and its highest
        for (int pitch = pitches.first(); pitch <= pitches.last(); pitch++) {
            assertEquals(Arrays.asList(0, 2, 4, 5, 7, 9, 11).contains(pitch % 12), pitches.contains(pitch));
        }
    }

    @Test
    public void scalePatternsMenuPutsTheSelectedPatternIntoPractice() throws Exception {
        // The overflow's practice items, Pattern editor and Print did nothing here (the screen took them only under
        // ids that no control sends).
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            ScalePatternOverviewActivity screen = (ScalePatternOverviewActivity) Jobs.open(2131298022);
            android.view.View more = screen.findViewById(2131297569);
            // Without purchases Print shows the shop of the scale feature.
            tapMenu(more, 2131297881); // Print
            assertEquals(unnamed.ProFeature.SCALE, ((unnamed.ShopPageDialog) ShadowDialog.getLatestDialog()).feature);
            // Bought, in the pattern view mode: New practice makes the selected pattern (C major's first) the practice,
            // named after the scale, with all its notes or those from root to root (C to C: 8); Add to practice adds
            // them to it. Each opens the practice.
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            AppModels.getScale().viewMode = unnamed.FretboardViewMode.Pattern;
            deleteStoredPractices(); // sets other tests stored: Add merges into one of them
            unnamed.FingeringTable pattern = (unnamed.FingeringTable) screen.patternSelection.getSelectedItem();
            int all = notesOf(pattern);
            int[][] items = {{2131296916, 2131296915}, {2131296916, 2131296917}, // New practice > All notes, From root to root
                    {2131296388, 2131296387}, {2131296388, 2131296389}}; // Add to practice > All notes, From root to root
            int[] steps = {all, 8, 8 + all, 8 + all + 8};
            for (int i = 0; i < items.length; i++) {
                tapMenu(more, items[i]);
                unnamed.MultiNotePracticeModel practice = (unnamed.MultiNotePracticeModel) AppModels.getPractice().value;
                assertEquals(steps[i], practice.multiNotes.size());
                assertEquals("Scale: C Major", practice.name);
                assertEquals(de.bravitro.droid.practice.PracticeActivity.class.getName(),
                        Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
            // Pattern editor opens the editor on that pattern.
            tapMenu(more, 2131297812); // Pattern editor
            de.bravitro.droid.practice.edit.PatternEditorActivity editor = (de.bravitro.droid.practice.edit.PatternEditorActivity) Jobs.next(screen);
            assertEquals(all, notesOf(editor.fretboardPlug.fingeringTable));
        } finally {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked); // the next test's user has not bought it
            pro.tier = null;
            AppModels.getScale().viewMode = unnamed.FretboardViewMode.All;
        }
    }

    @Test
    public void scalePatternsAddToAStoredSetOfAnotherTuningKeepsTheSet() throws Exception {
        // Add to practice merges into the only stored set; a set for the bass refuses the guitar's pattern and was lost.
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            ScalePatternOverviewActivity screen = (ScalePatternOverviewActivity) Jobs.open(2131298022);
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            AppModels.getScale().viewMode = unnamed.FretboardViewMode.Pattern;
            deleteStoredPractices();
            unnamed.MultiNotePracticeModel set = unnamed.PracticeModelFactory.fromFretboardPattern(
                    (unnamed.FingeringTable) screen.patternSelection.getSelectedItem(), null);
            set.name = "Bass set";
            set.tuning = unnamed.Tuning.byName("bass");
            StoreItem item = StoreItemFactory.create(set.name, 1050L);
            new unnamed.ProgressionModelStorage().writeModel(item, set);
            App.favoriteStore.storeHelper.saveItem(item);
            tapMenu(screen.findViewById(2131297569), 2131296388, 2131296387); // Add to practice > All notes
            assertTrue(App.favoriteStore.storeHelper.findByName("Bass set", 1050L) != null);
        } finally {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked);
            pro.tier = null;
            AppModels.getScale().viewMode = unnamed.FretboardViewMode.All;
        }
    }

    /** Deletes the practice sets that are stored. */
    private static void deleteStoredPractices() {
        String[] stored = unnamed.PracticeHelper.getPracticeNames();
        for (int i = 0; stored != null && i < stored.length; i++) {
            App.favoriteStore.deleteStoreItem(App.favoriteStore.storeHelper.findByName(stored[i], 1050L));
        }
    }

    private static int notesOf(unnamed.FingeringTable pattern) {
        int notes = 0;
        for (int string = 0; string < pattern.getRows(); string++) {
            for (int column = 0; column < pattern.getWidth(); column++) {
                notes += pattern.isSet(string, column) ? 1 : 0;
            }
        }
        return notes;
    }

    @Test
    public void songWriterCircleOptionsSetItsChordTypeAndKey() throws Exception {
        // Under the song writer's circle, its options button lists Key, Scale and Chord type; the circle took them only
        // under ids that nothing sent, and the button had no room.
        de.bravitro.droid.song.writer.SongWriterActivity screen = (de.bravitro.droid.song.writer.SongWriterActivity) Jobs.open(2131298296);
        unnamed.CircleOfFifthPanel circle = screen.songWriterController.chordSelectionController.chordPickerPanel;
        assertTrue(circle.optionsView.getHeight() > 0);
        tapMenu(circle.optionsView, R.id.menu_about); // Chord type
        ((ChoiceListDialog) ShadowDialog.getLatestDialog()).listView2.performItemClick(null, 1, 0);
        assertEquals(de.ralribex.chords.model.ChordStructure.Seventh, circle.circleView.getChordStructure());
        tapMenu(circle.optionsView, R.id.menu_settings); // Key
        ((unnamed.ToneListenerDialog) ShadowDialog.getLatestDialog()).onNameSelected(9);
        assertEquals("A Major", circle.circleView.getScale().getName());
        // Scale needs the scale circle feature: without it the shop shows.
        tapMenu(circle.optionsView, R.id.menu_theme); // Scale
        assertEquals(unnamed.ProFeature.SCALE_CIRCLE, ((unnamed.ShopPageDialog) ShadowDialog.getLatestDialog()).feature);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land") // the screen forces landscape
    public void keyIdentifierListsKeysOfTheMarkedNotes() throws Exception {
        KeyIdentifierActivity screen = (KeyIdentifierActivity) Jobs.open(2131297434);
        SongListFragment keys = screen.keyIdentifier;
        // C, E and G marked on the fretboard, as taps mark them.
        keys.fretboardPlug.setSelectedTones(new int[] {0, 4, 7}, false);
        ShadowLooper.idleMainLooper();
        // The keys show beside the fretboard, the best first.
        android.widget.TextView first = (android.widget.TextView) keys.listView.getChildAt(0);
        assertTrue(first.getText().toString().startsWith("C Major"));
        assertTrue(first.getHeight() > 0 && first.getBottom() <= keys.listView.getHeight());
        // The mode button lists the modes to enter notes or chords in.
        Jobs.tap(screen, 2131297635);
        assertEquals(5, ((ChoiceListDialog) ShadowDialog.getLatestDialog()).items.size());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp") // portrait
    public void scaleNameOnceBoughtListsTheScalesOfTheChords() throws Exception {
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            de.bravitro.droid.scale.ScaleNameActivity screen =
                    (de.bravitro.droid.scale.ScaleNameActivity) Jobs.openFrom(dashboard, 2131298017);
            // The chords mode with Am, Dm and E entered: the scales that hold them show below, within the window.
            unnamed.NotificationSettings model = screen.controller.getChordModel();
            model.mode = unnamed.ContentMode.Chords;
            model.values = new String[] {"Am", "Dm", "E"};
            screen.controller.applyChordNames();
            ShadowLooper.idleMainLooper();
            android.widget.ListView results = (android.widget.ListView) screen.findViewById(R.id.chordListView);
            int[] at = new int[2];
            results.getLocationInWindow(at);
            assertTrue(results.getChildCount() > 0 && results.getHeight() > 0);
            assertTrue(at[1] + results.getHeight() <= screen.getWindow().getDecorView().getHeight());
        } finally {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked); // the next test's user has not bought it
            pro.tier = null;
        }
    }

    @Test
    public void fretboardExplorerShowsTheRootOnTheFretboard() throws Exception {
        FretboardExplorerActivity screen = (FretboardExplorerActivity) Jobs.open(2131297220);
        assertEquals("C", screen.chordButton.getText().toString());
        assertTrue(screen.fretboardView.getHeight() > 0);
        Jobs.tap(screen, R.id.buttonChord); // the shown "C" opens the tone circle
        assertTrue(ShadowDialog.getLatestDialog().findViewById(2131298608) instanceof ToneCircleView);
    }

    @Test
    public void fretboardExplorerKeepsTheFirstFingersToneWhenASecondPresses() throws Exception {
        FretboardExplorerActivity screen = (FretboardExplorerActivity) Jobs.open(2131297220);
        FretboardView board = screen.fretboardView;
        unnamed.FretboardChordMode plug = screen.fretboardPlug;
        // Two frets of two tones the explorer shows, on the two lowest strings.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        int firstTone = -1;
        for (int string = 0; string < 2; string++) {
            for (int fret = board.firstFret; fret <= board.lastFret; fret++) {
                int tone = board.tuning.getPitch(string, fret) % 12;
                if (tone != firstTone && Arrays.stream(plug.allowedPitchClasses).anyMatch(t -> t % 12 == tone)) {
                    firstTone = tone;
                    fingers[string] = new MotionEvent.PointerProperties();
                    fingers[string].id = string;
                    at[string] = new MotionEvent.PointerCoords();
                    at[string].x = board.mirrorX(board.originX + (fret - board.firstFret) * board.fretSpacing + board.fretSpacing / 2);
                    at[string].y = board.getStringY(string);
                    break;
                }
            }
        }
        java.util.Set<Object> before = new java.util.HashSet<>(plug.selectedPitchClasses);
        // The first finger toggles its tone; the second finger, pressed while the first stays down, toggles only its own.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        java.util.Set<Object> changed = new java.util.HashSet<>(before);
        changed.addAll(plug.selectedPitchClasses);
        java.util.Set<Object> kept = new java.util.HashSet<>(before);
        kept.retainAll(plug.selectedPitchClasses);
        changed.removeAll(kept);
        assertEquals(2, changed.size());
    }

    @Test
    public void transposerLaysOutItsRulers() throws Exception {
        Activity screen = Jobs.open(2131298645);
        TransposeView rulers = (TransposeView) screen.findViewById(R.id.transposeView);
        // Laid out at its size: twelve keys across the view, the notes' ruler between them.
        assertEquals(rulers.getWidth(), rulers.viewWidth);
        assertTrue(rulers.keyWidth > 0 && rulers.rulerArea.width() == 12 * rulers.keyWidth);
    }

    @Test
    public void circleOfFifthsDrawsTheCircle() throws Exception {
        CircleOfFifthActivity screen = (CircleOfFifthActivity) Jobs.open(2131296777);
        // Laid out at its size: the circle fills the view's width (less its padding).
        assertTrue(screen.controller.circleView.outerRadius > screen.controller.circleView.getWidth() / 3);
        // Rotation, turned off in its settings page, is off once the circle shows again.
        Jobs.last.pause();
        AppModels.getCircleOfFifths().allowRotation = false;
        Jobs.last.resume();
        assertFalse(screen.controller.circleView.allowRotation);
        // The bar's key button reads "C" (it read nothing while a copy under the circle took its label) and opens the tone
        // circle: A moves the key to A; the scale button ("Major") lists the types: Minor then keeps A,
        // and A minor sits with its relative major: C, Am and Bdim at the top.
        assertEquals("C", ((ButtonCC) screen.findViewById(R.id.bottom_bar2).findViewById(2131297433)).getText());
        assertTrue(screen.findViewById(2131297433).performClick());
        ShadowLooper.idleMainLooper();
        ((unnamed.ToneListenerDialog) ShadowDialog.getLatestDialog()).onNameSelected(9);
        assertTrue(screen.findViewById(2131298017).performClick());
        ChoiceListDialog types = (ChoiceListDialog) ShadowDialog.getLatestDialog();
        types.listView2.performItemClick(null, types.items.indexOf("Minor"), 0);
        assertEquals("A Minor", screen.controller.circleView.getScale().getName());
        unnamed.CircleOfFifthsModel circle = screen.controller.circleView.model;
        assertEquals(Arrays.asList("C", "Am", "Bdim"), Arrays.asList(circle.labelAt(0, 0), circle.labelAt(1, 0), circle.labelAt(2, 0)));
        // A dorian holds G major's notes and sits with G.
        assertTrue(screen.findViewById(2131298017).performClick());
        types = (ChoiceListDialog) ShadowDialog.getLatestDialog();
        types.listView2.performItemClick(null, types.items.indexOf("Dorian"), 0);
        assertEquals(Arrays.asList("G", "Em", "F#dim"), Arrays.asList(circle.labelAt(0, 0), circle.labelAt(1, 0), circle.labelAt(2, 0)));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp") // a tablet: the bars stand at the sides
    public void circleOfFifthsKeyReadsOnATablet() throws Exception {
        circleKeyReadsInBothModes();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone
    public void circleOfFifthsKeyReadsOnAPhone() throws Exception {
        circleKeyReadsInBothModes();
    }

    /**
     * The shown key button reads "C", in the circle from its tile (the label went to the hidden side bar's copy) and,
     * bought, in chord mode from the scale viewer (the label went to the hidden copy of the other mode's bar).
     */
    private static void circleKeyReadsInBothModes() throws Exception {
        keyReadsAndTakesG((CircleOfFifthActivity) Jobs.open(2131296777));
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            Activity scale = Jobs.openFrom(dashboard, 2131297999);
            Jobs.tap(scale, 2131298002); // the scale viewer's circle
            keyReadsAndTakesG((CircleOfFifthActivity) Jobs.next(scale));
        } finally {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked); // the next test's user has not bought it
            pro.tier = null;
            AppModels.getCircleOfFifths().chordMode = false; // the next test's circle from its tile
        }
    }

    /** The shown key button reads "C"; a tap and G on the tone circle make it read "G", the circle G major. */
    private static void keyReadsAndTakesG(CircleOfFifthActivity screen) {
        ButtonCC key = (ButtonCC) StorageJobsTest.shownView(screen.getWindow().getDecorView(), 2131297433);
        assertEquals("C", key.getText());
        Jobs.tap(screen, 2131297433);
        ToneCircleView circle = (ToneCircleView) ShadowDialog.getLatestDialog().findViewById(2131298608);
        float r = (circle.middleRingRadius + circle.outerRadius) / 2; // G: the outer ring, 210 degrees on from C at the top
        float x = circle.center.x - r * 0.5f;
        float y = circle.center.y + r * 0.866f;
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("G", key.getText());
        assertEquals("G Major", screen.controller.circleView.getScale().getName());
    }

    @Test
    public void circleOfFifthsBuildsTheChordsOfTheChordType() throws Exception {
        // Bought: the circle's Display turns its grips, scale fretboard and piano on and off (nothing did, so a tapped
        // chord, which sounds only with the grips shown, was silent). Seventh in the chord type spinner left the
        // circle in triads.
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        AppModels.getCircleOfFifths().setScale(new Scale(0, ItemInfo.findScale("major"))); // as the app starts
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            CircleOfFifthActivity screen = (CircleOfFifthActivity) Jobs.openFrom(dashboard, 2131296777);
            unnamed.ExpandableSettingsGroup display = circleDisplay(screen);
            int[] rows = {51310, 51320, 51360}; // Grips, Scale fretboard, Piano
            android.view.View[] panels = {screen.gripGallery, screen.fretboardView, screen.pianoView};
            for (int i = 0; i < rows.length; i++) {
                for (int shown : new int[] {android.view.View.VISIBLE, android.view.View.GONE}) {
                    ((unnamed.BaseSettingView) display.getChild(rows[i])).viewGroup.performClick();
                    assertEquals(shown, panels[i].getVisibility());
                }
            }
            ((unnamed.BaseSettingView) display.getChild(51310)).viewGroup.performClick(); // Grips on
            // A tap on G sounds G B D, and the gallery shows its grip.
            assertEquals(java.util.Set.of(7, 11, 2), playedOnG(screen));
            assertEquals("G", screen.controller.circleView.getChordInstance().getName());
            assertEquals(screen.controller.circleView.getChordInstance().grip, screen.gripGallery.getSelectedItem());
            assertTrue(screen.gripGallery.getSelectedView() instanceof FretboardView);
            assertTrue(screen.findViewById(2131298141).performClick()); // chord type
            ShadowLooper.idleMainLooper();
            android.widget.ListView structures = Jobs.shownPopupList();
            structures.performItemClick(null, 1, structures.getItemIdAtPosition(1)); // Seventh chords
            ShadowLooper.idleMainLooper();
            // C major's chords as sevenths: I to vii, each in its place on the circle; G7 sounds G B D F.
            unnamed.CircleOfFifthsModel circle = screen.controller.circleView.model;
            assertEquals(Arrays.asList("Cmaj7", "Dm7", "Em7", "Fmaj7", "G7", "Am7", "Bm7b5"), Arrays.asList(circle.labelAt(0, 0),
                    circle.labelAt(1, 11), circle.labelAt(1, 1), circle.labelAt(0, 11), circle.labelAt(0, 1), circle.labelAt(1, 0), circle.labelAt(2, 0)));
            assertEquals(java.util.Set.of(7, 11, 2, 5), playedOnG(screen));
        } finally {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked); // the next test's user has not bought it
            pro.tier = null;
            AppModels.getCircleOfFifths().showGrips = false; // the next test's circle without grips
            AppModels.getCircleOfFifths().chordStructure = null; // the next test's circle in triads
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone
    public void circleOfFifthsKeepsTheCircleAboveAllThreePanelsOnAPhone() throws Exception {
        // Bought: with grips, scale fretboard and piano on, the panels took the phone's whole height and left the circle 0 px.
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        AppModels.getCircleOfFifths().setScale(new Scale(0, ItemInfo.findScale("major"))); // as the app starts
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            CircleOfFifthActivity screen = (CircleOfFifthActivity) Jobs.openFrom(dashboard, 2131296777);
            unnamed.ExpandableSettingsGroup display = circleDisplay(screen);
            for (int row : new int[] {51310, 51320, 51360}) { // Grips, Scale fretboard, Piano on
                ((unnamed.BaseSettingView) display.getChild(row)).viewGroup.performClick();
            }
            ShadowLooper.idleMainLooper();
            // The whole circle shows above the panels, and the panels show too; a tap on G sounds G B D with its grip.
            de.bravitro.droid.cof.CircleOfFifthView circle = screen.controller.circleView;
            assertTrue(circle.outerRadius > 0 && circle.center.y + circle.outerRadius <= circle.getHeight());
            assertTrue(screen.gripGallery.getHeight() > 0 && screen.fretboardView.getHeight() > 0 && screen.pianoView.getHeight() > 0);
            assertEquals(java.util.Set.of(7, 11, 2), playedOnG(screen));
            assertEquals(circle.getChordInstance().grip, screen.gripGallery.getSelectedItem());
            assertTrue(screen.gripGallery.getSelectedView() instanceof FretboardView);
        } finally {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked); // the next test's user has not bought it
            pro.tier = null;
            AppModels.getCircleOfFifths().showGrips = false; // the next test's circle without its panels
            AppModels.getCircleOfFifths().showScaleFretboard = false;
            AppModels.getCircleOfFifths().showPiano = false;
        }
    }

    /** Taps the circle's Display and gives its rows, once the purchase check has run. */
    private static unnamed.ExpandableSettingsGroup circleDisplay(CircleOfFifthActivity screen) {
        assertTrue(screen.findViewById(2131298143).performClick());
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        return (unnamed.ExpandableSettingsGroup) ((unnamed.CategoryDialog) ShadowDialog.getLatestDialog()).content;
    }

    /** Taps G (the outer ring, 30 degrees right of C at the top) and gives the notes it plays while held. */
    private static java.util.Set<Integer> playedOnG(CircleOfFifthActivity screen) {
        de.bravitro.droid.cof.CircleOfFifthView view = screen.controller.circleView;
        float r = (view.outerRadius + view.outerMidRadius) / 2;
        float x = view.center.x + r * 0.5f;
        float y = view.center.y - r * 0.866f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        java.util.Set<Integer> played = new java.util.TreeSet<>();
        for (int tone : screen.getLifecycleHelper().pendingNotes.values().iterator().next().tones.getTones()) {
            if (tone >= 0) { // not a muted string
                played.add(tone % 12);
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        return played;
    }

    /** Not reached: nothing starts ScaleSetActivity or reads its "scaleRepresentations" result, nor handles its menu id (R.id.scalesetItem); started directly with the scales it edits. */
    @Test
    public void scaleSetListsTheScalesItIsGiven() throws Exception {
        Jobs.dashboard();
        Intent intent = new Intent(App.context, ScaleSetActivity.class)
                .putExtra("scaleRepresentations", new String[] {"C major", "A minor"});
        ScaleSetActivity screen = Robolectric.buildActivity(ScaleSetActivity.class, intent).setup().get();
        assertEquals(2, screen.listView.getChildCount());
        // Add: a type picked in "Scale types" joins the set as a scale on the current root (C).
        screen.accepts(R.id.addItem);
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        ChoiceListDialog types = (ChoiceListDialog) ShadowDialog.getLatestDialog();
        types.listView2.performItemClick(null, types.items.indexOf("Aeolian 7"), 0);
        assertEquals(Arrays.asList("C major", "A minor", "C aoelian7"), screen.representations);
    }

    /** Not reached: nothing starts NoteSetActivity or reads its "noteNames" result, nor handles its menu id (R.id.menuItemEditAlterations); started directly with the notes it picks from. */
    @Test
    public void noteSetChecksTheNotesItIsGiven() throws Exception {
        Jobs.dashboard();
        Intent intent = new Intent(App.context, NoteSetActivity.class).putExtra("noteNames", new String[] {"C", "E"});
        NoteSetActivity screen = Robolectric.buildActivity(NoteSetActivity.class, intent).setup().get();
        assertEquals(12, screen.noteList.getCount());
        assertTrue(screen.noteList.isItemChecked(0) && screen.noteList.isItemChecked(4) && !screen.noteList.isItemChecked(2));
    }

    /** Notes checked and unchecked by hand stay so after leaving the screen and coming back. */
    @Test
    public void noteSetKeepsTheChecksMadeByHandOnResume() throws Exception {
        Jobs.dashboard();
        Intent intent = new Intent(App.context, NoteSetActivity.class).putExtra("noteNames", new String[] {"C", "E"});
        org.robolectric.android.controller.ActivityController<NoteSetActivity> controller = Robolectric.buildActivity(NoteSetActivity.class, intent).setup();
        NoteSetActivity screen = controller.get();
        screen.noteList.performItemClick(null, 2, screen.noteList.getItemIdAtPosition(2));
        screen.noteList.performItemClick(null, 0, screen.noteList.getItemIdAtPosition(0));
        controller.pause().resume();
        assertTrue(screen.noteList.isItemChecked(2) && screen.noteList.isItemChecked(4) && !screen.noteList.isItemChecked(0));
    }

    /** Not reached: nothing starts IntervalSetActivity or reads its "intervals" result, nor handles its menu id (R.id.intervalsActivity); started directly with the intervals it is given. */
    @Test
    public void intervalSetChecksTheIntervalsItIsGiven() throws Exception {
        Jobs.dashboard();
        Intent intent = new Intent(App.context, IntervalSetActivity.class).putExtra("intervals", new int[] {0, 7});
        IntervalSetActivity screen = Robolectric.buildActivity(IntervalSetActivity.class, intent).setup().get();
        assertEquals(25, screen.listView.getCount());
        assertTrue(screen.listView.isItemChecked(7) && !screen.listView.isItemChecked(4));
    }

    /** Intervals checked and unchecked by hand stay so after leaving the screen and coming back. */
    @Test
    public void intervalSetKeepsTheChecksMadeByHandOnResume() throws Exception {
        Jobs.dashboard();
        Intent intent = new Intent(App.context, IntervalSetActivity.class).putExtra("intervals", new int[] {0, 7});
        org.robolectric.android.controller.ActivityController<IntervalSetActivity> controller = Robolectric.buildActivity(IntervalSetActivity.class, intent).setup();
        IntervalSetActivity screen = controller.get();
        screen.listView.performItemClick(null, 4, screen.listView.getItemIdAtPosition(4));
        screen.listView.performItemClick(null, 0, screen.listView.getItemIdAtPosition(0));
        controller.pause().resume();
        assertTrue(screen.listView.isItemChecked(4) && screen.listView.isItemChecked(7) && !screen.listView.isItemChecked(0));
    }
}
