package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import de.bravitro.droid.lyric.LyricsPadActivity;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.song.import_.SongImportDeviceActivity;
import de.bravitro.droid.song.color.SongColorVariantActivity;
import de.bravitro.droid.song.search.SongSearchInternetActivity;
import de.bravitro.droid.song.writer.SongWriterActivity;
import de.bravitro.droid.spotify.SpotifySearchActivity;
import de.bravitro.droid.youtube.YouTubeSearchActivity;

import de.ralribex.droid.bookmark.BookmarksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.view.inputmethod.EditorInfo;

import java.util.concurrent.TimeUnit;

import de.bravitro.droid.song.analyze.SongAnalyzerActivity;

import unnamed.App;
import unnamed.AppModels;
import unnamed.BookmarkDialog;
import unnamed.NoteItemViewHolder;
import unnamed.ProFeature;
import unnamed.ProductInfo;
import unnamed.PurchaseState;
import unnamed.ShopPageDialog;

/** Songs jobs as a user reaches them from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SongsJobsTest {

    @Test
    public void songbookTileOpensTheSongScreen() throws Exception {
        SongActivity screen = (SongActivity) Jobs.open(2131298275);
        // initContent's failures are only logged: the field it sets last shows it ran through
        assertNotNull(screen.currentIntent);
    }

    /** A remote "start" aimed at the song's start button (a pedal, a MIDI key) starts the stopped song's scrolling. */
    @Test
    public void songRemoteStartStartsTheSong() throws Exception {
        SongActivity screen = (SongActivity) Jobs.open(2131298275);
        assertFalse(screen.songBottomBar.playButton.isToggleChecked());
        screen.onRemoteControl(1, 1);
        assertTrue(screen.songBottomBar.playButton.isToggleChecked());
    }

    /** Player > Metronome shows, stopped, the song's tempo on the label that opens the tempo editor. */
    @Test
    public void songMetronomeShowsTheTempo() throws Exception {
        SongActivity screen = (SongActivity) Jobs.open(2131298275);
        pickMore(screen, 2131297859, 2131298097); // Player > Metronome
        de.bravitro.droid.metro.MetronomeCC metronome = screen.playbackController.metronomePlayer.metronome;
        assertEquals(String.valueOf(metronome.metronomeController.model.getTempo()), metronome.timeSignatureLabel.getText().toString());
    }

    @Test
    public void songWriter() throws Exception {
        SongWriterActivity a = (SongWriterActivity) Jobs.open(2131298296);
        // The editor shows the (new) song's lines below the chord bar.
        assertTrue(a.songWriterController.songEditorPanel.linesLayout.getChildCount() > 0);
        // A chord's box (block, its line, the chord after the first bar line) is high enough for its name.
        android.view.ViewGroup line = firstLine(a);
        android.widget.TextView chord = (android.widget.TextView) line.getChildAt(1);
        assertEquals("C", chord.getText().toString());
        assertTrue(chord.getHeight() >= chord.getLineHeight());
        // It has the colour of the mark the player draws under the playing chord.
        assertTrue(((de.ralribex.droid.widget.ChordTextView) chord).lineColor != 0);
        // Its play setting, turned off on another screen, holds for its lines once it shows again.
        Jobs.last.pause();
        AppModels.getSongWriter().playEnabled = false;
        Jobs.last.resume();
        assertFalse(a.songWriterController.songEditorPanel.playEnabled);
        // The side bar's Edit button, a plain button, opens the song's text in the editor.
        android.view.View edit = a.findViewById(R.id.songWriterEditText);
        assertFalse(edit instanceof android.widget.ToggleButton);
        edit.performClick();
        de.ralribex.droid.edit.EditActivity text = (de.ralribex.droid.edit.EditActivity) Jobs.next(a);
        assertEquals(a.songWriter.getSong().chordProText, text.getTextString());
    }

    /**
     * The writer's own controls on a tapped chord (More > Chord, the side bar's Undo) on a line with chords in brackets:
     * after an Edit that gives back the same song (one empty line more, kept by Yes), the picked chord (C) is added after
     * the first C (before Am), Am moved right (it changes place with F), then deleted, the delete undone, and Am split;
     * the song's text holds the line shown after each step, and so does the song reopened.
     */
    @Test
    public void songWriterEditsChordsByItsControls() throws Exception {
        de.ralribex.chords.song.model.SongWriter boats = writerSong("[C]Paper boats on [Am]morning [F]streams");
        SongWriterActivity a = (SongWriterActivity) Jobs.open(2131298296);
        a.findViewById(R.id.songWriterEditText).performClick();
        de.ralribex.droid.edit.EditActivity edit = (de.ralribex.droid.edit.EditActivity) Jobs.next(a);
        edit.editText.append("\n");
        edit.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        Shadows.shadowOf(a).receiveResult(edit.getIntent(), Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        android.view.ViewGroup line = firstLine(a);
        assertEquals("|C|Am|F|", shownChords(line));
        int[] taps = {1, 5, 7}; // the first C, Am, Am
        int[] commands = {R.id.song_writer_add_chord, R.id.song_writer_move_chord_right, R.id.song_writer_delete_chord};
        String[] shown = {"|C|C|Am|F|", "|C|C|F|Am|", "|C|C|F|"};
        String[] text = {"[C]Paper boats on [C] [Am]morning [F]streams", "[C]Paper boats on [C] [F]morning [Am]streams",
                "[C]Paper boats on [C] [F]morning     streams"};
        for (int i = 0; i < commands.length; i++) {
            chordCommand(a, line, taps[i], commands[i]);
            assertEquals(shown[i], shownChords(line));
            assertEquals(text[i], boats.getSongtext().split("\n")[1]);
        }
        android.view.View undo = a.findViewById(R.id.song_writer_undo);
        assertTrue(undo.isShown());
        undo.performClick();
        assertEquals("|C|C|F|Am|", shownChords(line));
        assertEquals(text[1], boats.getSongtext().split("\n")[1]);
        chordCommand(a, line, 7, R.id.song_writer_split_chord);
        assertEquals("|C|C|F|AmAm|", shownChords(line));
        assertEquals("| [C] |Paper boats on [C]  |[F] |morning [Am] [Am] |streams", boats.getSongtext().split("\n")[1]);
        SongWriterActivity reopened = (SongWriterActivity) Jobs.open(2131298296);
        assertEquals("|C|C|F|AmAm|", shownChords(firstLine(reopened)));
    }

    /**
     * What is written is kept: in the lyrics pad a pad made with the bar's New and saved by File > Save is listed in
     * File > Store and opens from there; in the writer Replace (the picked chord, C) on Am writes "[C]", and Delete then
     * blanks it up to its closing bracket, also in the song reopened.
     */
    @Test
    public void newLyricsPadIsStoredAndDeleteAfterReplaceLeavesNoBracket() throws Exception {
        LyricsPadActivity pad = (LyricsPadActivity) Jobs.open(2131297514);
        String name = "Pad Two " + System.nanoTime();
        unnamed.StoreHelper store = App.favoriteStore.storeHelper;
        try {
            pad.findViewById(R.id.lastTitle).performClick(); // New: the pad on screen is not saved
            ShadowDialog.getLatestDialog().findViewById(R.id.neutral1Button).performClick(); // Discard
            pad.editText.setText("Rain on the window");
            pickMore(pad, 2131298437, R.id.twin); // File > Save
            unnamed.InputDialog ask = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
            ask.textInput.setText(name);
            ask.positiveButton.performClick();
            pad.findViewById(R.id.lastTitle).performClick(); // New: the saved pad leaves the editor
            pickMore(pad, 2131298437, R.id.mainStoreButton); // File > Store: the new pad is not saved
            ShadowDialog.getLatestDialog().findViewById(R.id.neutral1Button).performClick(); // Discard
            android.widget.ListView rows = ((unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog()).listView2;
            int row = 0;
            while (row < rows.getCount() && !name.equals(rows.getItemAtPosition(row))) row++;
            assertTrue(name + " is not listed", row < rows.getCount());
            rows.performItemClick(null, row, row);
            assertEquals("Rain on the window", pad.editText.getText().toString());
        } finally {
            store.delete(unnamed.StoreGroup.LYRICS_PAD, name);
        }
        de.ralribex.chords.song.model.SongWriter boats = writerSong("[Am]Paper boats on [C]morning [F]streams");
        SongWriterActivity a = (SongWriterActivity) Jobs.open(2131298296);
        android.view.ViewGroup line = firstLine(a);
        chordCommand(a, line, 1, R.id.song_writer_replace_chord); // Am
        assertEquals("[C]Paper boats on [C]morning [F]streams", boats.getSongtext().split("\n")[1]);
        chordCommand(a, line, 1, R.id.song_writer_delete_chord); // C
        assertEquals("|C|F|", shownChords(line));
        assertEquals("   Paper boats on [C]morning [F]streams", boats.getSongtext().split("\n")[1]);
        assertEquals("|C|F|", shownChords(firstLine((SongWriterActivity) Jobs.open(2131298296))));
    }

    /** In a song with chords in brackets, E copied and pasted by Replace on Am is kept: the song reopened shows it. */
    @Test
    public void songWriterReplaceByAShorterChordIsKept() throws Exception {
        writerSong("[C]Paper boats on [Am]morning [E]streams");
        SongWriterActivity a = (SongWriterActivity) Jobs.open(2131298296);
        chordCommand(a, firstLine(a), 5, R.id.song_writer_copy_chord); // E
        chordCommand(a, firstLine(a), 3, R.id.song_writer_replace_chord_paste); // Am
        assertEquals("|C|E|E|", shownChords(firstLine(a)));
        assertEquals("|C|E|E|", shownChords(firstLine((SongWriterActivity) Jobs.open(2131298296))));
    }

    /** A verse of two lines moved down by its heading's Move down comes after the whole chorus below it. */
    @Test
    public void songWriterMovesABlockDownBelowTheNextBlock() throws Exception {
        de.ralribex.chords.song.model.SongWriter song = new de.ralribex.chords.song.model.SongWriter();
        de.ralribex.chords.song.model.SongWriter.applySongtext(song, null,
                "{start_of_verse}\n[C]Paper boats\n[F]on streams\n{end_of_verse}\n{start_of_chorus}\n[G]Sail away\n[C]sail on\n{end_of_chorus}\n");
        AppModels.getSongWriter().setSongWriter(song);
        SongWriterActivity a = (SongWriterActivity) Jobs.open(2131298296);
        ((android.view.ViewGroup) a.songWriterController.songEditorPanel.linesLayout.getChildAt(0)).getChildAt(0).performLongClick();
        Jobs.pick(R.id.song_writer_move_block_down);
        String moved = "{start_of_chorus}\n[G]Sail away\n[C]sail on\n{end_of_chorus}\n{start_of_verse}\n[C]Paper boats\n[F]on streams\n{end_of_verse}\n";
        assertTrue(song.getSongtext(), song.getSongtext().startsWith(moved));
    }

    /** A solo added by the heading's Add block of a verse of two lines comes after the whole verse, before the chorus. */
    @Test
    public void songWriterAddsABlockAfterTheWholeBlock() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        de.ralribex.chords.song.model.SongWriter song = new de.ralribex.chords.song.model.SongWriter();
        de.ralribex.chords.song.model.SongWriter.applySongtext(song, null,
                "{start_of_verse}\n[C]Paper boats\n[F]on streams\n{end_of_verse}\n{start_of_chorus}\n[G]Sail away\n{end_of_chorus}\n");
        AppModels.getSongWriter().setSongWriter(song);
        SongWriterActivity a = (SongWriterActivity) Jobs.openFrom(dashboard, 2131298296);
        ((android.view.ViewGroup) a.songWriterController.songEditorPanel.linesLayout.getChildAt(0)).getChildAt(0).performLongClick();
        Jobs.pick(R.id.song_writer_add_block);
        ((unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog()).listView2.performItemClick(null, 4, 4); // Solo
        String added = "{start_of_verse}\n[C]Paper boats\n[F]on streams\n{end_of_verse}\n{start_of_verse: Solo}\n";
        assertTrue(song.getSongtext(), song.getSongtext().startsWith(added));
    }

    /** Gives the song writer a song of one verse with the line, as a song opened in it. */
    private static de.ralribex.chords.song.model.SongWriter writerSong(String line) {
        de.ralribex.chords.song.model.SongWriter song = new de.ralribex.chords.song.model.SongWriter();
        de.ralribex.chords.song.model.SongWriter.applySongtext(song, null, "{start_of_verse}\n" + line + "\n{end_of_verse}\n");
        AppModels.getSongWriter().setSongWriter(song);
        return song;
    }

    /** Taps the line's item, then More > Chord and the command. */
    private static void chordCommand(SongWriterActivity a, android.view.ViewGroup line, int tap, int command) {
        line.getChildAt(tap).performClick();
        a.findViewById(R.id.overflow_menu).performClick();
        ShadowLooper.idleMainLooper();
        Jobs.pick(R.id.song_writer_chord);
        Jobs.pick(command);
    }

    /** The first line of the writer's first block (the block's view holds its heading, then its lines). */
    private static android.view.ViewGroup firstLine(SongWriterActivity a) {
        return (android.view.ViewGroup) ((android.view.ViewGroup) a.songWriterController.songEditorPanel.linesLayout.getChildAt(0)).getChildAt(1);
    }

    /** The chord names a line of the writer shows, its bar lines as "|". */
    private static String shownChords(android.view.ViewGroup line) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < line.getChildCount(); i++) {
            android.view.View item = line.getChildAt(i);
            shown.append(item instanceof android.widget.TextView ? ((android.widget.TextView) item).getText() : "|");
        }
        return shown.toString();
    }

    /**
     * The writer's menu acts on the written song: Remove capo (Choose instrument) takes the capo off
     * the song's tuning, Song's scale names its scale, Virtual instrument opens it on that scale; a
     * grip's Replace (long press in the gallery) opens the chord chooser.
     */
    @Test
    public void songWriterMenuActsOnTheSong() throws Exception {
        SongWriterActivity a = (SongWriterActivity) Jobs.open(2131298296);
        unnamed.Song song = a.songWriterController.getSong();
        song.tuning.setUniformCapo(2);
        pickMore(a, 2131298154, 2131298156); // Choose instrument > Remove capo
        assertFalse(song.tuning.hasCapo());
        String scale = unnamed.TextFormatter.format(a.songWriterController.songWriter.getScale()); // C Major for a new song
        pickMore(a, R.id.menu_song_plan);
        assertEquals(scale, ((unnamed.DialogFragmentBase) ShadowDialog.getLatestDialog()).text);
        ShadowDialog.getLatestDialog().dismiss();
        pickMore(a, 2131298237);
        android.content.Intent instrument = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(de.bravitro.droid.virtual.VirtualInstrumentActivity.class.getName(), instrument.getComponent().getClassName());
        assertEquals(scale, unnamed.TextFormatter.format(instrument.getStringExtra("scaleRepresentation")));
        longPress(a.songWriterController.chordGridController.fretboardGallery, 0);
        Jobs.pick(2131297958); // Replace
        assertEquals(de.bravitro.droid.chord.GripExplorerActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The writer's player row: tempo and time signature open their pickers, the options (shown) pick the metronome and edit
     * it, play with the loop button on takes the loop setting (the song starts again at its end) and stops; then the drum
     * machine, edited with the stored sample pattern, and no player again. The metronome and the drum machine take their room in the row, where the
     * song's lines, the piano and the options keep theirs.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1080dp-h1920dp") // the screen of the PNGs: the song's lines get room
    public void songWriterPlayerRow() throws Exception {
        SongWriterActivity a = (SongWriterActivity) Jobs.open(2131298296);
        unnamed.PlayerFragment player = a.songWriterController.blockController;
        // The options button shows its icon, as large as the play button's.
        assertNotNull(player.optionsButton.getDrawable());
        assertEquals(player.playPauseButton.getHeight(), player.optionsButton.getHeight());
        for (android.view.View button : new android.view.View[] {player.tempoButton, player.timeSignatureButton}) {
            int shown = ShadowDialog.getShownDialogs().size();
            button.performClick();
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            ShadowDialog.getLatestDialog().dismiss();
        }
        player.optionsButton.performClick();
        Jobs.pick(R.id.menuItemPlayerMetronome);
        assertEquals(de.ralribex.chords.song.model.PlayerSelection.Metronome, AppModels.getSongWriter().getPlayerSelection());
        assertKeepsTheSong(a, player.metronomePanel.metronomeView);
        player.optionsButton.performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        Jobs.pick(R.id.buttonEdit);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertNotNull(player.playButton.iconView.getDrawable());
        player.playButton.performClick();
        player.playPauseButton.performClick();
        assertTrue(player.playState.playing);
        assertTrue(player.timingModel.wrapAround);
        player.playPauseButton.performClick();
        assertFalse(player.playState.playing);
        player.optionsButton.performClick();
        Jobs.pick(R.id.menuItemPlayerDrumMachine);
        assertKeepsTheSong(a, player.drumPlayer.view);
        player.optionsButton.performClick();
        Jobs.pick(R.id.buttonEdit);
        android.widget.ListView patterns = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Drum pattern sample", patterns.getItemAtPosition(0));
        patterns.performItemClick(null, 0, 0);
        assertEquals("Drum pattern sample", player.drumPlayer.drumMachine.getName());
        player.optionsButton.performClick();
        Jobs.pick(R.id.menuItemPlayerNothing);
        assertFalse(player.drumPlayer.view.isShown());
    }

    /** The player's view has room in the row, and the song's lines, the piano and the options button keep theirs. */
    private static void assertKeepsTheSong(SongWriterActivity a, android.view.View playerView) {
        ShadowLooper.idleMainLooper();
        for (android.view.View view : new android.view.View[] {playerView, a.findViewById(R.id.songWriterActivity_initContent6),
                a.findViewById(R.id.pianoView2), a.songWriterController.blockController.optionsButton}) {
            assertTrue(view + " has no room", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }
    }

    /** Holds a finger on the list's item as long as a long press takes (a gallery takes its long press from the touch). */
    private static void longPress(android.view.ViewGroup list, int item) {
        android.view.View view = list.getChildAt(item);
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen's More menu and picks the items with the ids (an item, then its submenu's). */
    private static void pickMore(unnamed.BaseActivity a, int... ids) {
        a.findViewById(R.id.overflow_menu).performClick();
        ShadowLooper.idleMainLooper();
        for (int id : ids) {
            Jobs.pick(id);
        }
    }

    /** Bought, the writer's all-chords item asks whether to set the scale its chords fit (G major for a song in G). */
    @Test
    public void songWriterAllChordsOffersTheirScaleOnceBought() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_song_writer_1");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            de.ralribex.chords.song.model.SongWriter inG = new de.ralribex.chords.song.model.SongWriter();
            de.ralribex.chords.song.model.SongWriter.applySongtext(inG, null, "[G]Walk [D]on the [C]road\n");
            AppModels.getSongWriter().setSongWriter(inG);
            SongWriterActivity a = (SongWriterActivity) Jobs.openFrom(dashboard, 2131298296);
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            a.findViewById(R.id.overflow_menu).performClick();
            ShadowLooper.idleMainLooper();
            Jobs.pick(R.id.song_writer_chord);
            Jobs.pick(R.id.song_writer_all_chords);
            unnamed.DialogFragmentBase ask = (unnamed.DialogFragmentBase) ShadowDialog.getLatestDialog();
            assertEquals("The chords fit this scale:<br/><br/>G Major<br/><br/>Set it as the song's scale?", ask.text);
            // Yes makes it the song's scale, which the circle still shows after leaving and coming back.
            ask.positiveButton.performClick();
            Jobs.last.pause();
            Jobs.last.resume();
            ShadowLooper.idleMainLooper(); // the purchase refresh that a resume may begin ends here, not in a later test
            assertEquals("G Major", AppModels.getSongWriter().getSongWriter().getScale().getName());
            assertEquals("G Major", a.songWriterController.chordSelectionController.chordPickerPanel.circleView.getScale().getName());
        } finally {
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked); // the next test's user has not bought it
            pro.tier = null;
        }
    }

    /** Bought, the analyzer finds a pasted song's key: D G Bm Em A7 D is in D major, not B minor. */
    @Test
    public void songAnalyzerFindsTheKeyOnceBought() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_song_analyzer_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            SongAnalyzerActivity a = (SongAnalyzerActivity) Jobs.openFrom(dashboard, 2131298276);
            android.content.ClipboardManager clipboard = a.getSystemService(android.content.ClipboardManager.class);
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("song", "[D]Walk [G]on the [Bm]road\n[Em]Sing it [A7]loud and [D]home\n"));
            Jobs.tap(a, unnamed.SongAnalyzerController.ID_PASTE);
            assertEquals("D", unnamed.NoteNames.format(a.analyzer.key.code));
            assertEquals("major", a.analyzer.key.info.internalName);
        } finally {
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    /** The analyzer tile, for a user without purchases, shows the shop for SONG_ANALYZER. */
    @Test
    public void songAnalyzerTileShowsShopWhenUnpaid() throws Exception {
        Jobs.dashboard().accepts(2131298276);
        ShopPageDialog shop = Jobs.shownShop();
        assertTrue(shop.isShowing());
        assertEquals(ProFeature.SONG_ANALYZER, shop.feature);
    }

    @Test
    public void lyricsPad() throws Exception {
        LyricsPadActivity a = (LyricsPadActivity) Jobs.open(2131297514);
        // Text typed into the editor goes into the pad.
        a.editText.setText("Verse one");
        assertEquals("Verse one", a.lyricsPad.getLyrics());
    }

    /** More > Replace shows the find and replace panel: Find selects "clear", Replace all puts "bright" for each. */
    @Test
    public void lyricsPadFindsAndReplacesAll() throws Exception {
        LyricsPadActivity a = (LyricsPadActivity) Jobs.open(2131297514);
        a.editText.setText("Skies are clear, clear as glass");
        a.findViewById(R.id.overflow_menu).performClick();
        ShadowLooper.idleMainLooper();
        Jobs.pick(R.id.editReplace);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof ShopPageDialog); // no word finder
        a.findField.setText("clear");
        for (android.view.View button : new android.view.View[]{a.findButton, a.replaceAllButton}) {
            assertTrue(button.isShown() && button.isEnabled() && button.getHeight() > 0);
        }
        a.findButton.performClick();
        assertEquals("clear", a.editText.getText().subSequence(a.editText.getSelectionStart(), a.editText.getSelectionEnd()).toString());
        a.replaceField.setText("bright");
        a.replaceAllButton.performClick();
        assertEquals("Skies are bright, bright as glass", a.editText.getText().toString());
        pickMore(a, R.id.editWordFinder); // the word finder still offers itself, behind its purchase
        assertTrue(Jobs.shownShop().isShowing());
    }

    /** Bought, the word finder asks before searching a text with a space, and searches nothing before the answer. */
    @Test
    public void lyricsPadWordFinderAsksBeforeSearchingTwoWords() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_lyrics_pad_1");
        try {
            LyricsPadActivity a = (LyricsPadActivity) Jobs.open(2131297514);
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            pickMore(a, R.id.editWordFinder);
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            a.wordFinder.searchField.setText("blue moon");
            a.wordFinder.findViewById(R.id.rhymeSearchButton).performClick();
            ShadowLooper.idleMainLooper();
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof android.app.ProgressDialog); // no search yet
            assertEquals(a.getString(R.string.searchSpaces), ((unnamed.DialogFragmentBase) ShadowDialog.getLatestDialog()).text);
        } finally {
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    @Test
    public void notepad() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        AppModels.getNotepad().getNotepad().addNote("Buy strings");
        dashboard.accepts(2131297730);
        NotepadActivity a = (NotepadActivity) Jobs.next(dashboard);
        // The note shows as a row of the list.
        NoteItemViewHolder row = (NoteItemViewHolder) a.notesList.getChildAt(0).getTag();
        assertEquals("Buy strings", row.contentView.getText().toString());
        // A selected voice note whose recording is gone names the missing file.
        de.ralribex.chords.notepad.model.Note voice = new de.ralribex.chords.notepad.model.Note("Riff");
        voice.setAudio("/gone/riff.3gp");
        a.adapter.notes.add(voice);
        a.adapter.selectedIndex = a.adapter.notes.size() - 1;
        a.adapter.getView(a.adapter.selectedIndex, null, a.notesList);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Not found:  \n/gone/riff.3gp", toast.getText().toString());
    }
    /**
     * The notepad's note menu (a long press on the selected note): Copy puts a text note on the
     * clipboard, Play speaks it, Rename renames a voice note and its file; More > Share all notes
     * shares every note as text.
     */
    @Test
    public void notepadNoteMenuAndShareAll() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        java.io.File riff = new java.io.File(dashboard.getCacheDir(), "riff.3gp");
        java.nio.file.Files.write(riff.toPath(), new byte[] {1});
        AppModels.getNotepad().getNotepad().addNote("Buy strings");
        de.ralribex.chords.notepad.model.Note voice = new de.ralribex.chords.notepad.model.Note("Riff");
        voice.setAudio(riff.getAbsolutePath());
        AppModels.getNotepad().getNotepad().getNotes().add(voice);
        NotepadActivity a = (NotepadActivity) Jobs.openFrom(dashboard, 2131297730);
        pickNoteMenu(a, 0, 2131296898); // Copy
        assertEquals("Buy strings", a.getSystemService(android.content.ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        pickNoteMenu(a, 0, 2131298551); // Play
        assertEquals("Buy strings", Shadows.shadowOf(a.adapter.tts.textToSpeech).getLastSpokenText());
        pickNoteMenu(a, 1, 2131297941); // Rename
        unnamed.InputDialog rename = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
        rename.textInput.setText("Bridge");
        rename.positiveButton.performClick();
        assertEquals("Bridge", voice.getText());
        assertTrue(new java.io.File(voice.getReference()).getName().startsWith("Bridge."));
        pickMore(a, R.id.export);
        Jobs.idleUntil(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null, 50);
        android.content.Intent share = Shadows.shadowOf(a).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("1. Buy strings"));
    }

    /** An image note (its picked image kept as a content URI) shared from the bar goes out as that image. */
    @Test
    public void notepadSharesAnImageNote() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        try { // the row shows the image through Picasso, whose provider Robolectric does not start
            com.squareup.picasso.Picasso.setSingletonInstance(new com.squareup.picasso.Picasso.Builder(dashboard).build());
        } catch (IllegalStateException alreadySet) {
        }
        de.ralribex.chords.notepad.model.Note cover = new de.ralribex.chords.notepad.model.Note("Cover");
        cover.setImage("content://com.android.providers.media.documents/document/image%3A7");
        AppModels.getNotepad().getNotepad().getNotes().add(cover);
        try {
            NotepadActivity a = (NotepadActivity) Jobs.openFrom(dashboard, 2131297730);
            int row = a.adapter.notes.indexOf(cover);
            ((NoteItemViewHolder) a.notesList.getChildAt(row).getTag()).actionView.performClick(); // selects it
            Jobs.tap(a, R.id.submit);
            android.content.Intent share = Shadows.shadowOf(a).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
            assertEquals(android.net.Uri.parse(cover.getImage()), share.getParcelableExtra(android.content.Intent.EXTRA_STREAM));
        } finally {
            AppModels.getNotepad().getNotepad().getNotes().remove(cover);
        }
    }

    /** Selects the note, long-presses it and picks the menu entry with the id. */
    private static void pickNoteMenu(NotepadActivity a, int note, int id) {
        a.adapter.setSelectedIndex(note);
        a.notesList.getChildAt(note).performLongClick();
        ShadowLooper.idleMainLooper();
        Jobs.pick(id);
    }

    /** The song import menu, for a user without purchases, shows the shop for the songbook. */
    @Test
    public void songImportShowsShopWhenUnpaid() throws Exception {
        Jobs.dashboard().accepts(2131298281);
        ShopPageDialog shop = Jobs.shownShop();
        assertTrue(shop.isShowing());
        assertEquals(ProFeature.SONGBOOK, shop.feature);
    }

    /** A song file handed to the device import (AppNavigator.importSongFromDevice) is listed; unpaid, import shows the shop. */
    @Test
    public void songImportFromDeviceListsTheHandedFile() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        java.io.File file = new java.io.File(dashboard.getCacheDir(), "mysong.cho");
        java.nio.file.Files.write(file.toPath(), "{title: Hello}\n[C]Hello [G]world\n".getBytes("UTF-8"));
        unnamed.AppNavigator.importSongFromDevice(dashboard, file, "filePath");
        SongImportDeviceActivity a = (SongImportDeviceActivity) Jobs.next(dashboard);
        assertEquals(1, a.adapter.getCount());
        assertEquals("mysong.cho", ((unnamed.FileItem) a.adapter.getItem(0)).getName());
        a.findViewById(R.id.importButton).performClick();
        assertEquals(ProFeature.SONGBOOK, Jobs.shownShop().feature);
    }

    /**
     * Bought, the device import finds river_song.chopro by its name; Select all ticks its box, Deselect all unticks it,
     * a tap ticks it again, and Import, shown for the files found, stores it as a song.
     */
    @Test
    public void songImportFromDeviceImportsTheFoundFile() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_songbook_1_0_0");
        BraviTroDroid dashboard = Jobs.dashboard();
        java.io.File river = new java.io.File(unnamed.FileUtils.getExternalFilesDirectory(), "river_song.chopro");
        java.io.File lake = new java.io.File(river.getParentFile(), "lake_song.chopro");
        try {
            java.nio.file.Files.write(river.toPath(), "[C]Down by the [G]river\n".getBytes("UTF-8"));
            java.nio.file.Files.write(lake.toPath(), "[Am]Still [F]lake\n".getBytes("UTF-8"));
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            unnamed.BaseActivity songImport = (unnamed.BaseActivity) Jobs.openFrom(dashboard, 2131298281);
            songImport.findViewById(R.id.localDevice).performClick();
            // the menu then closes and, the root of its task here, starts the dashboard last (BaseActivity.finish)
            Shadows.shadowOf(songImport).getNextStartedActivity();
            SongImportDeviceActivity a = (SongImportDeviceActivity) Jobs.next(songImport);
            a.searchField.setText("river");
            a.findViewById(2131298044).performClick();
            Jobs.idleUntil(() -> a.adapter != null && a.adapter.getCount() > 0, 50);
            assertEquals(1, a.adapter.getCount());
            assertEquals("river_song.chopro", ((unnamed.FileItem) a.adapter.getItem(0)).getName());
            android.view.View row = a.listView.getChildAt(0);
            android.widget.CheckedTextView box = row.findViewById(android.R.id.text1);
            assertNotNull(box.getCheckMarkDrawable());
            // the list shows the boxes anew on its next layout
            a.findViewById(R.id.selectAllAction).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(box.isChecked());
            a.findViewById(R.id.deselectAllAction).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(box.isChecked());
            // ticked by hand, the same box
            a.listView.performItemClick(row, 0, 0);
            assertTrue(box.isChecked());
            android.view.View importButton = a.findViewById(R.id.importButton);
            assertTrue(importButton.isShown());
            importButton.performClick();
            Jobs.idleUntil(() -> App.favoriteStore.storeHelper.findByName("river_song", 1500L) != null, 50);
            assertNotNull(App.favoriteStore.storeHelper.findByName("river_song", 1500L));
            assertEquals(null, App.favoriteStore.storeHelper.findByName("lake_song", 1500L));
            App.favoriteStore.deleteStoreItem(App.favoriteStore.storeHelper.findByName("river_song", 1500L));
        } finally {
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
            river.delete();
            lake.delete();
        }
    }

    /** The device import's file types line (the types it searches) opens the song file types to tick, its settings icon the search settings. */
    @Test
    public void songImportFromDeviceFileTypesAndSettings() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        unnamed.AppNavigator.importSongFromDevice(dashboard, dashboard.getCacheDir(), "filePath");
        SongImportDeviceActivity a = (SongImportDeviceActivity) Jobs.next(dashboard);
        a.countLabel.performClick();
        unnamed.ListScreen types = (unnamed.ListScreen) ShadowDialog.getLatestDialog();
        assertEquals(unnamed.SongbookSettings.songExtensions.length, types.listView.getCount());
        types.dismiss();
        int shown = ShadowDialog.getShownDialogs().size();
        a.iconView.performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /** A song page's image link (scimg:uri----name, as WebClient gets it) opens the image screen, which finds the image. */
    @Test
    public void songImageLinkShowsTheImage() throws Exception {
        SongActivity song = (SongActivity) Jobs.open(2131298275);
        java.io.File png = new java.io.File(song.getCacheDir(), "sheet.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.webkit.WebView web = song.webViewController.webView;
        String link = "scimg:" + unnamed.FileUtils.getUriForFilename(song, png.getAbsolutePath()) + "----sheet.png";
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        de.bravitro.droid.image.ImageActivity a = (de.bravitro.droid.image.ImageActivity) Jobs.next(song);
        // the screen hands the image view a found image (a source that is not found gives its error message)
        assertTrue(a.contentSource.exists());
        assertEquals(png.getName(), a.contentSource.getDisplayName());
    }

    /**
     * The PDF screen, started on a path as WebClient starts it: an existing file is read and, with no renderer
     * here, takes the screen's load-error path without a crash.
     */
    @Test
    public void pdfScreenReadsTheFile() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        java.io.File sheet = new java.io.File(dashboard.getCacheDir(), "sheet.pdf");
        java.nio.file.Files.write(sheet.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));
        unnamed.AppNavigator.launchScaledActivity(dashboard, de.bravitro.droid.pdf.PDFActivity.class, sheet.getAbsolutePath(), null, null);
        de.bravitro.droid.pdf.PDFActivity pdf = (de.bravitro.droid.pdf.PDFActivity) Jobs.next(dashboard);
        assertTrue(pdf.pdfFile.exists());
        assertTrue(unnamed.App.logger.buffer.toString().contains("PDF could not be loaded"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void songSearchInternet() throws Exception {
        SongSearchInternetActivity a = (SongSearchInternetActivity) Jobs.open(2131298293);
        assertEquals("Internet song search", a.navigationController.titleView.getText().toString());
        // The info page lists the search engine and the song file types once each.
        String info = Shadows.shadowOf(a.webView).getLastLoadDataWithBaseURL().data;
        for (String row : new String[]{a.getString(2131822639), a.getString(R.string.songbook_file_types)})
            assertEquals(row, 1, info.split("<b>" + row + "</b>", -1).length - 1);
        // A search text entered goes to the search engine in the web view, after the selected content word (tab, tapped).
        android.widget.RadioButton tab = (android.widget.RadioButton) a.engineRadioGroup.getChildAt(1);
        tab.performClick();
        assertTrue(tab.isChecked());
        a.searchTextField.setText("wonderwall");
        a.searchTextField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(Shadows.shadowOf(a.webView).getLastLoadedUrl().contains("q=tab wonderwall"));
    }

    /** A search text with an ampersand reaches the search engine whole, the ampersand encoded. */
    @Test
    public void songSearchInternetKeepsAnAmpersandInTheQuery() throws Exception {
        SongSearchInternetActivity a = (SongSearchInternetActivity) Jobs.open(2131298293);
        a.searchTextField.setText("simon & garfunkel");
        a.searchTextField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(Shadows.shadowOf(a.webView).getLastLoadedUrl().contains("simon+%26+garfunkel"));
    }

    /** The search's Note (side bar) opens the note editor; its text, back from the editor, is searched. */
    @Test
    public void songSearchInternetSearchesANote() throws Exception {
        SongSearchInternetActivity a = (SongSearchInternetActivity) Jobs.open(2131298293);
        a.findViewById(R.id.actionNavigateNote).performClick();
        android.content.Intent editor = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(de.ralribex.droid.edit.EditActivity.class.getName(), editor.getComponent().getClassName());
        Shadows.shadowOf(a).receiveResult(editor, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("text", "https://chordify.net/wonderwall"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("https://chordify.net/wonderwall", a.searchInput.getText().toString());
        assertEquals("https://chordify.net/wonderwall", Shadows.shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void bookmarks() throws Exception {
        SongSearchInternetActivity search = (SongSearchInternetActivity) Jobs.open(2131298293);
        // A page bookmarked from the search's input line is listed in the bookmarks.
        search.searchInput.setText("https://example.com/songs");
        search.findViewById(R.id.actionBookmark).performClick();
        BookmarkDialog dialog = (BookmarkDialog) ShadowDialog.getLatestDialog();
        dialog.nameField.setText("Songs");
        dialog.folderField.setText("Web");
        dialog.findViewById(R.id.okButton).performClick();
        Jobs.tap(search, R.id.actionBookmarkSelect);
        BookmarksActivity a = (BookmarksActivity) Jobs.next(search);
        assertEquals(1, a.bookmarks.listView.getAdapter().getCount());
    }

    @Test
    public void songColorVariant() throws Exception {
        SongColorVariantActivity a = (SongColorVariantActivity) Jobs.open(2131298278);
        // The sample song is parsed with its chords and its page, in the variant's colours, is shown.
        assertFalse(a.controller.song.getChordInstances().isEmpty());
        assertEquals(a.controller.song.cachedCapoText,
                Shadows.shadowOf(a.controller.webView).getLastLoadDataWithBaseURL().data);
        // The spinner lists the theme's 28 variants; Next steps to the second, a swipe on to the third.
        assertEquals(28, a.controller.colorSpinner.getCount());
        a.accepts(R.id.nextButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(a.controller.colorNames[1], a.controller.colorVariation);
        // The sample's sections take the variant's colours (Blush: chorus on #F77271).
        assertTrue(Shadows.shadowOf(a.controller.webView).getLastLoadDataWithBaseURL().data.contains("background-color:#F77271"));
        a.onSwipeLeft();
        ShadowLooper.idleMainLooper();
        assertEquals(a.controller.colorNames[2], a.controller.colorVariation);
    }
    @Test
    public void youTubeSearch() throws Exception {
        SongActivity song = (SongActivity) Jobs.open(2131298275);
        YouTubeSearchActivity a = (YouTubeSearchActivity) Jobs.openFrom(song, 2131298837);
        // The search opens on the current song's title; Clear empties it.
        assertEquals(song.getCurrentSong().composeTitle(), a.searchEditText.getText().toString());
        a.findViewById(R.id.menu_clear).performClick();
        assertEquals("", a.searchEditText.getText().toString());
    }

    @Test
    public void spotifySearch() throws Exception {
        SongActivity song = (SongActivity) Jobs.open(2131298275);
        SpotifySearchActivity a = (SpotifySearchActivity) Jobs.openFrom(song, 2131298322);
        // The search opens on the current song's title.
        assertEquals(song.getCurrentSong().composeTitle(), a.searchField.getText().toString());
        assertNull(StorageJobsTest.shownView(a.getWindow().getDecorView(), R.id.searchPattern)); // only its own search row
    }

    /** A query typed in the Spotify search is still there after leaving the screen and coming back. */
    @Test
    public void spotifySearchKeepsTheTypedQueryOnReturn() throws Exception {
        SongActivity song = (SongActivity) Jobs.open(2131298275);
        SpotifySearchActivity a = (SpotifySearchActivity) Jobs.openFrom(song, 2131298322);
        a.searchField.setText("river");
        Jobs.last.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("river", a.searchField.getText().toString());
    }
}
