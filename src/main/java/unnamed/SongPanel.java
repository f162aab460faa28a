/*
 * Drives the song screen around one SongWriter. loadSong pushes the writer's song, text, scale,
 * chord structure and tuning into the chord selection controller, the song editor, the chord grid,
 * the player fragment and the piano. accepts first offers a menu id to three child controllers.
 * Some items only set selectionChanged or songChanged2, and the next onResume then re-parses the
 * song and calls loadSong again. playChord moves the chord galleries, shows the chord on the piano
 * and sends the note on or off through the host's lifecycle helper.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.ralribex.chords.model.ChordStructure;
import de.ralribex.chords.song.model.SongWriter;
import de.ralribex.droid.widget.Handlebar;
import de.ralribex.droid.widget.ImageButton;
import de.ralribex.model.Message;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.scale.ScaleActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public final class SongPanel extends FragmentBase implements ChordInstanceSource {

    public PlayerFragment blockController;
    public SongHtmlRenderer renderer;
    public SongWriter songWriter;
    /**
     * Set by two menu items. onResume then compares AppContext's tuning with the song's, reloads
     * only when they differ, and clears the flag either way.
     */
    public boolean selectionChanged;
    /**
     * Set before showEditDialog is called. onResume then always re-parses with the song's own
     * tuning, reloads and clears it. The capo-removal case clears it itself because it has just
     * reloaded.
     */
    public boolean songChanged2;
    public View playButton;
    public ChordlistFragment chordListController;
    public ScaleViewFragment chordSelectionController;
    public SongEditorPanel songEditorPanel;
    public SongTextBinding songTextEditor;
    public FretboardGalleryFragment chordGridController;
    public FretboardView fretboardView;
    public FretboardChordLayer scaleDisplay;
    public Handlebar handlebarTop;
    public PianoView pianoView;
    public Handlebar handlebarBottom;
    /**
     * While this is true, playChordOnPiano hides the piano instead of showing a chord.
     */
    public boolean pianoSuppressed;
    /**
     * When true, onResume clears it and refreshes the host's navigation controller.
     */
    public boolean songChanged;
    public boolean pendingFocus;
    public View contentView;
    public DragHandler dragHandler;

    public SongPanel(BaseActivity activity) {
        super(activity);
    }

    /**
     * The three child controllers are asked first, in this order, and the first one that takes the
     * id ends the call. A case here that breaks instead of returning reaches the final return
     * true.
     */
    @Override
    public final boolean accepts(int itemId) {
        if (chordSelectionController.accepts(itemId)
                || songEditorPanel.accepts(itemId)
                || blockController.accepts(itemId)) {
            return true;
        }
        BaseActivity a = host;
        switch (itemId) {
            // The writer's menu items send these numbers: its chord overview, the instrument
            // submenu (MenuHelper), virtual instrument, scale, and the side bar's songbook button.
            case R.id.g2_menu_nashville:
            case 2131296718:
                StringBuilder builder = new StringBuilder();
                Utils.appendResString(a, 2131820971, builder, ": ");
                // The song's name: the writer's stored name (getSong() hands it on), else the song's title.
                builder.append(getSong().getDisplayName());
                String name = builder.toString();
                // The overview gets a new list copied from the song's chord instances, titled with
                // a resource string, a colon and the display name.
                App.dialogs.openChordOverview(a, name, true, new ArrayList(getSong().getChordInstances()));
                return true;
            case R.id.menu_song_planViewSettings:
            case 2131298160:
                selectionChanged = true;
                App.dialogs.showCloudDialog(a, getSong().tuning, null);
                return true;
            case R.id.menu_song_backToVoicing:
            case 2131298157:
                // Resets the shared selection hint and marks the tuning for a check on resume, yet
                // returns false, so this id is reported as not handled.
                AppContext.getSettings().selectionHint = "no selection";
                selectionChanged = true;
                return false;
            case R.id.menu_song_showMetronome:
            case 2131298155:
                songChanged2 = true;
                App.dialogs.showEditDialog(a, new FavoritesSelectionDialog(a, getSong().tuning != null ? getSong().tuning : null), null);
                return true;
            case R.id.menu_song_editSongText:
                App.logger.info("handleEditSonghandleEditSongText");
                // The handler, keyed "text" and bound to a new SongTextBinding on this panel, is
                // registered under request code 1200 before the editor opens with that same code
                // and the song's ChordPro text.
                ResultRequest handler = new ResultRequest(1200, "text", new SongTextBinding(this));
                a.registerActivityResultHandler(handler, 1200);
                App.dialogs.openEditor(a,
                        1200, a
                                .getString(2131821270), getSong().chordProText, "menu_song", null);

                return true;
            case R.id.menu_song_showShowSong:
            case 2131298299:
                App.logger.info("handleShowSong");
                App.dialogs.importSong(a,
                        getSong());
                return true;
            case R.id.menu_song_plan:
                String text = TextFormatter.format(songWriter.getScale());
                App.dialogs.showMessage(a, text);
                return true;
            case R.id.menu_song_showScale:
            case 2131298237:
                App.dialogs.openVirtualInstrument(a, null, songWriter.getScale());
                return true;
            case R.id.menu_song_showInScaleFinder:
            case 2131298240:
                Scale scale = songWriter.getScale();
                // With no scale nothing opens, but the break still reaches the final return true.
                if (scale != null) {
                    AppModels.getScale().setScale(scale);
                    App.dialogs.startActivitySafely(a, ScaleActivity.class, null);
                    return true;
                }
                break;
            case R.id.menu_song_tuning:
            case 2131298156:
                // Only a song with a capo changes: the capo is cleared, the renderer and the song
                // take the song's tuning, and the song is re-parsed and reloaded. Without a capo
                // the item is still reported as handled.
                if (getSong().tuning.hasCapo()) {
                    getSong().tuning.setCapo(null);
                    Tuning tuning = getSong().tuning;
                    SongHtmlRenderer r = renderer;
                    r.tuning = tuning;
                    Song song = getSong();
                    song.setTuning(r.tuning);
                    r.ensureParsed(song, false);
                    loadSong(songWriter);
                    songChanged2 = false;
                    a.updateUI();

                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final ChordInstance getChordInstance(String chord) {
        // The no-chord marker returns null at once. Any other name is looked up in the writer's
        // song, then in the chord selection controller, and finally built from a new ChordDef,
        // with a debug log for each miss.
        if (ChordSheetParser.NO_CHORD_NAME.equals(chord)) {
            return null;
        }
        ChordInstance song = null;
        if (songWriter != null) {
            song = songWriter.getSong().findChordInstance(chord);
        }
        if (song == null) {
            App.logger.debug("getChordInstance: not found in song");
            song = chordSelectionController.getChordInstance(chord);
        }
        if (song == null) {
            App.logger.debug("getChordInstance: not found in chordSelectionController");
            song = Checks.createInstance(new ChordDef(chord));
        }
        return song;
    }

    /**
     * A null circle mode is set to CircleOfFifth on the shared DisplaySettings, not just for this
     * call. In ChordScale mode the chord is resolved by the name the circle-of-fifths view shows,
     * or is null when no name is shown. Any other mode asks the picker's circle view directly.
     */
    public final ChordInstance getSelectedChord() {
        ScaleViewFragment controller = chordSelectionController;

        DisplaySettings settings = AppModels.getSongWriter();

        if (settings.circleMode == null) {
            settings.circleMode = CircleMode.CircleOfFifth;
        }
        if (settings.circleMode == CircleMode.ChordScale) {
            String selectedChord = controller.circleFifthView.getChordName();
            if (selectedChord != null) {
                return controller.getChordInstance(selectedChord);
            }
            return null;
        }
        return controller.chordPickerPanel.circleView.getChordInstance();
    }

    /**
     * Without a writer, each call returns a new empty Song. Two calls then give different objects,
     * and changes made to the result are lost.
     */
    public final Song getSong() {
        SongWriter wr = songWriter;
        if (wr != null) {
            return wr.getSong();
        }
        return new Song();
    }

    /**
     * Loads a writer into every sub-view; songEditorPanel, songTextEditor and the other controllers
     * must already be set.
     */
    public final void loadSong(SongWriter songWriter) {
        ScaleViewFragment controller = chordSelectionController;
        // Stored before any getSong call below, so every one of those calls reads this writer's
        // song.
        this.songWriter = songWriter;
        SongHtmlRenderer r = renderer;
        if (StringUtils.isBlank(songWriter.getSongtext())) {
            // Empty song text: fill in a verse and chorus skeleton
            SongWriter writer = this.songWriter;
            String lineSeparator = StringUtils.getLineSeparator();
            StringBuilder builder = new StringBuilder();
            builder.append(lineSeparator);
            builder.append("{start_of_verse}");
            builder.append(lineSeparator);
            // songTextEditor must already be set, since the verse line starts with its note-names
            // text.
            builder.append(songTextEditor.getNoteNamesText());
            builder.append(" \u2584 \u2584 \u2584");
            builder.append(lineSeparator);
            builder.append("{end_of_verse}");
            builder.append(lineSeparator).append(lineSeparator).append("{start_of_chorus}").append(lineSeparator);
            writer.setSongtext(builder.append("\u2584 \u2584 \u2584 \u2584").append(lineSeparator).append("{end_of_chorus}").append(lineSeparator).toString());
        }
        // Parsing is skipped only when the editor already holds exactly this text and the song
        // already has parsed lines. Otherwise ensureParsed runs with true and grouped lines are
        // flattened below.
        if (!java.util.Objects.equals(songEditorPanel.commands.songEditor.text,
                this.songWriter.getSongtext()) || !NullSafeCollections.isNotEmpty(getSong().songLineInfos)) {
            r.ensureParsed(getSong(), true);
            Song song = getSong();
            if (song != null && NullSafeCollections.isNotEmpty(song.songLineInfos)) {
                // Records whether any line lost its group, so the ChordPro text is rebuilt once
                // after the loop.
                boolean removedFace = false;
                for (SongLine line : song.songLineInfos) {
                    if (line.group != null) {
                        if (NullSafeCollections.isNotEmpty(line.chordPositions)) {
                            // index holds the previous chord's position and starts at -1. A chord
                            // whose start equals it collides with the previous chord.
                            int index = -1;
                            for (ChordPosition pos : line.chordPositions) {
                                if (pos.getStart() == index) {
                                    // Two chords collide: insert spaces so that each chord gets its own position
                                    StringBuilder text = new StringBuilder();
                                    // Copies the text chord by chord and adds one space before
                                    // each chord whose start equals the previous position. Each
                                    // chord is then shifted by the number of spaces added so far.
                                    // Example: in "abcdef", with one chord at position 2 and a
                                    // second chord whose start and position are both 2, the result
                                    // is "ab" + " " + "cdef" = "ab cdef", and the second chord
                                    // shifts by 1. Positions must be ascending and inside the
                                    // text, or substring throws.
                                    int start = 0;
                                    int shift = 0;
                                    for (ChordPosition shifted : line.chordPositions) {
                                        if (start > 0 && shifted.getStart() == start) {
                                            text.append(' ');
                                            shift += 1;
                                        }
                                        text.append(line.text.substring(start, shifted.getPosition()));
                                        start = shifted.getPosition();
                                        shifted.shift(shift);
                                    }
                                    text.append(line.text.substring(start));
                                    line.text = text.toString();
                                    // One rebuild pass handles every collision in the line, so the
                                    // search stops at the first.
                                    break;
                                }
                                index = pos.getPosition();
                            }
                        }
                        if (NullSafeCollections.isNotEmpty(line.group.lines)) {
                            Iterator iterator = line.group.lines.iterator();
                            while (iterator.hasNext()) {
                                ((SongLine) iterator.next()).expanded = Boolean.FALSE;
                            }
                        }
                        line.group = null;
                        removedFace = true;
                    }
                }
                if (removedFace) {
                    song.rebuildChordProText();
                }
            }
        }
        SongEditorPanel view = songEditorPanel;
        SongWriterCommands commands = view.commands;
        Scale scale = songWriter.getScale();
        // When setKey returns true for the writer's scale, every existing line view is visited by
        // two callbacks before any rebuild below.
        if (commands.songEditor.setKey(scale)) {
            LayoutUtils.forEachView(view.linesLayout, new MultiCallback(29));
            LayoutUtils.forEachView(view.linesLayout, new SongBlockAction(0));
        }
        Song song = songWriter.getSong();
        SongLineEditor editor = commands.songEditor;
        // Blocks and views are rebuilt only when the editor holds a different Song object or
        // different text; otherwise the current layout stays as it is.
        if (editor.song != song || !java.util.Objects.equals(editor.text, song.chordProText)) {
            // An unparsed song ends loadSong here, so the scale, tuning, grid, player and
            // piano-range updates after this block are skipped too.
            if (!NullSafeCollections.isNotEmpty(song.songLineInfos)) {
                App.logger.error("Song is not prepared");
                return;
            }
            editor.song = song;
            editor.text = song.chordProText;
            if (editor.songModel == null) {
                editor.songModel = new ViewDelegate2(17);
            }
            // The editor's commands rebuild this song's text and chords after each change.
            editor.songModel.target = song;
            if (!NullSafeCollections.isNotEmpty(song.songLineInfos)) {
                App.logger.error("Song is not prepared");
                return;
            }
            editor.blocks.clear();
            if (NullSafeCollections.isNotEmpty(editor.song.songLineInfos)) {
                Song editedSong = editor.song;
                int idx = 0;
                List lines = editedSong.songLineInfos;
                // Each block-start line opens a block that runs up to and including the matching
                // end tag, or to the song's end if no end tag appears; idx then jumps past the
                // block. Lines outside any block join no block. Example: the lines start_of_verse,
                // a, end_of_verse, b give one three-line block, idx goes from 0 to 3, and b is
                // passed over.
                while (idx < lines.size()) {
                    SongLine songLine = (SongLine) lines.get(idx);
                    if (songLine.isBlockStart()) {
                        // Collect the lines up to the matching end tag into one block
                        Song song2Obj = editor.song;
                        SongLine startLine = songLine;
                        ArrayList songLines = new ArrayList();
                        songLines.add(startLine);
                        if (startLine.isBlockStart() && song2Obj.songLineInfos != null) {
                            // If indexOfSongLineInfo cannot find the start line, the block holds
                            // only that line.
                            int lineIndex = song2Obj.indexOfSongLineInfo(startLine);
                            if (lineIndex >= 0) {
                                ChordProTag lastTag = SongLine.endTagOf(startLine.tag);
                                int nextIndex = lineIndex + 1;
                                while (nextIndex < song2Obj.songLineInfos.size()) {
                                    SongLine next = song2Obj.songLineInfos.get(nextIndex);
                                    songLines.add(next);
                                    if (next.tag == lastTag) {
                                        break;
                                    }
                                    nextIndex++;
                                }
                            }
                        }
                        editor.blocks.add(editor.buildBlock(editor.key, songLines));
                        idx += songLines.size() - 1;
                    }
                    idx += 1;
                }
            } else if (editor.song.chordProText != null) {
                AppGlobals.getLogger().warn("Song not prepared for SongBlocks");
            }
            ChordActionHandler handler = commands.commandHistory;
            ((Stack) handler.primary).clear();
            ((Stack) handler.secondary).clear();
            SongLineViewFactory container = view.lineViewFactory;
            SongLineEditor currentEditor = view.commands.songEditor;
            ArrayList songBlocks = new ArrayList(currentEditor.blocks);
            LinearLayout linearLayout = container.layout;
            // Without a layout the blocks are kept, but no views are built and no event is posted.
            if (linearLayout != null) {
                LayoutUtils.forEachView(linearLayout, new MultiCallback(28));
                container.layout.removeAllViews();
                if (NullSafeCollections.isNotEmpty(songBlocks)) {
                    for (SongBlock block : (ArrayList<SongBlock>) songBlocks) {
                        container.layout.addView(container.createBlockView(block));
                    }
                } else {
                    // With no blocks, the layout gets one placeholder row holding a single square
                    // button, itemHeight on each side, wired to container.callback. The row and
                    // the button each carry a SongBlockTag pointing back at its own view.
                    ViewGroup parent = container.layout;
                    BaseActivity activity = container.activity;
                    SongBlockLineLayout row = new SongBlockLineLayout(activity);
                    row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    SongBlockTag tag = new SongBlockTag(11, null, null, null);
                    row.setTag(tag);
                    tag.view = row;
                    View newButton = new ImageButton(activity, 2131231280);
                    newButton.setOnClickListener(container.callback);
                    newButton.setPadding(0, 0, 0, 0);
                    int size = container.itemHeight;
                    newButton.setLayoutParams(new LinearLayout.LayoutParams(size,
                            size));
                    SongBlockTag btnTag = new SongBlockTag(6, null, null, null);
                    newButton.setTag(btnTag);
                    btnTag.view = newButton;
                    row.addView(newButton);
                    parent.addView(row);
                }
                // Posted on the default EventBus after each rebuild of the row views.
                Message message = new Message("songBlockModification", "initSongBlockLayout");
                EventBus.getDefault().post(message);
            }
        }
        // The chord picker gets the writer's scale and chord structure on every load, even when
        // the editor was not rebuilt.
        controller.setSongScale(songWriter.getScale());
        ChordStructure chordStructure = songWriter.getChordStructure();
        controller.chordPickerPanel.circleView.setChordStructure(chordStructure);
        Tuning songTuning = songWriter.getSong().tuning;
        CircleOfFifthsModel chordModel = controller.chordPickerPanel.circleView.model;
        // The chord picker's chords get their own copy of the tuning; their grips are found anew
        // and the cached instances dropped only when the tuning really changed.
        if (ObjectUtil.notEquals((Tuning) chordModel.tuning, songTuning)) {
            chordModel.tuning = new Tuning(songTuning);
            chordModel.refresh();
            controller.chordPickerPanel.circleView.invalidate();
            controller.loaderCache.clear();
        }
        FretboardGalleryFragment grid = chordGridController;
        Song gridSong = getSong();
        // The grid runs its setup again only when its song differs from the current one.
        if (ObjectUtil.notEquals(grid.songModel, gridSong)) {
            grid.songModel = gridSong;
            grid.onSetup();
        }
        PlayerFragment pf = blockController;
        Song current = getSong();
        // The player fragment, its drum player and its tempo adapter all take the same Song
        // object.
        pf.song = current;
        DrumMachinePlayer player = pf.drumPlayer;
        player.song = current;
        player.refreshView();
        pf.metronomePanel.tempoAdapter.source = current;
        updateRangeStart();
    }

    /**
     * Takes the lowest non-negative tone across all chord instances, counting a chord with none as
     * -1, or uses 48 when there are no chord instances. The piano then starts at the next multiple
     * of 12 above that value. Examples: 40 gives 48, 48 gives 60, and -1 gives 12, since integer
     * division truncates toward zero. Nothing happens without a writer.
     */
    public final void updateRangeStart() {
        if (songWriter != null) {
            List chordInstances = songWriter.getSong().getChordInstances();
            int startTone = 48;

            if (NullSafeCollections.isNotEmpty(chordInstances)) {
                startTone = Integer.MAX_VALUE;
                for (ChordInstance song : (List<ChordInstance>) chordInstances) {
                    int lowestTone = Integer.MAX_VALUE;
                    for (int tone : song.computeTones()) {
                        if (!(tone < 0)) {
                            lowestTone = Math.min(lowestTone, tone);
                        }
                    }
                    if (lowestTone == Integer.MAX_VALUE) {
                        lowestTone = -1;
                    }
                    startTone = Math.min(startTone, lowestTone);
                }
            }
            pianoView.setRangeStartTone((startTone / 12 + 1) * 12);
        }
    }

    /**
     * The piano is hidden when pianoEnabled is off or pianoSuppressed is set. Otherwise it shows
     * the writer's scale and the chord at offset octave start × 12, such as 48 for octave 4; a
     * null chord resets it instead. The bottom handlebar updates in every case.
     */
    public final void playChordOnPiano(ChordInstance chord) {
        if (!AppModels.getSongWriter().pianoEnabled || pianoSuppressed) {
            pianoView.setVisibility(View.GONE);
        } else {
            pianoView.setScale(songWriter.getScale());
            pianoView.setVisibility(View.VISIBLE);
            PianoView piano = pianoView;
            if (chord != null) {
                int octaveTone = piano.getOctaveStart() * 12;
                pianoView.setChordAtOffset(octaveTone, chord.chord);
            } else {
                piano.reset();
            }
        }
        handlebarBottom.updateVisibility();
    }

    @Override
    public final void onResume() {
        SongHtmlRenderer r = renderer;
        // AppContext's tuning is applied only when it differs from the song's, but the flag is
        // cleared either way.
        if (selectionChanged) {
            Tuning tuning = AppContext.getInstance().getTuning();
            if (!tuning.equals(getSong().tuning)) {
                r.tuning = tuning;
                Song song = getSong();
                song.setTuning(r.tuning);
                r.ensureParsed(song, false);
                loadSong(songWriter);
            }
            selectionChanged = false;
        }
        if (songChanged2) {
            Tuning tuning = getSong().tuning;
            r.tuning = tuning;
            Song song = getSong();
            song.setTuning(r.tuning);
            r.ensureParsed(song, false);
            loadSong(songWriter);
            songChanged2 = false;
        }
        BaseActivity activity = host;
        activity.getLifecycleHelper().applySoundSettings(AppModels.getSongWriter().soundSettings);
        blockController.onResume();
        if (songChanged) {
            songChanged = false;
            activity.navigationController.refresh();
        }
        // Piano suppression lasts only until the next resume.
        pianoSuppressed = false;
        chordSelectionController.onPause();
        SongEditorPanel songBlockView = this.songEditorPanel;
        // The play-enabled setting is copied into the editor panel, its line factory and each
        // existing line view, so rows built before and after this call agree.
        boolean playEnabled = AppModels.getSongWriter().playEnabled;
        songBlockView.playEnabled = playEnabled;
        songBlockView.lineViewFactory.playEnabled = playEnabled;
        LayoutUtils.forEachView(songBlockView.linesLayout,
                new PlayStateAction(playEnabled, 0));
    }

    @Override
    public final void onSetup() {
        if (App.logger.isDebug()) {
            App.logger.debug("logSongText: " + getSong().chordProText);
        }
        // Read before the child controllers run onSetup; this earlier value is what the piano
        // shows at the end.
        ChordInstance selectedChord = getSelectedChord();
        chordSelectionController.onSetup();
        songEditorPanel.onSetup();
        chordGridController.onSetup();
        blockController.onSetup();
        playButton.setEnabled(AppModels.getSongWriter().playEnabled);

        // The fretboard is visible only when showFretboard is set, and only then does it get the
        // writer's scale.
        if (AppModels.getSongWriter().showFretboard) {
            scaleDisplay.setChord(songWriter.getScale());
            fretboardView.setVisibility(View.VISIBLE);
        } else {
            fretboardView.setVisibility(View.GONE);
        }

        handlebarTop.updateVisibility();
        playChordOnPiano(selectedChord);
    }

    /**
     * With play true, the galleries move to the chord when it differs from the grid's selected
     * chord, and the piano shows it. The note is then sent on or off through the host's lifecycle
     * helper, unless playEnabled is set and practiceMode is off, in which case the method returns
     * first.
     */
    public final void playChord(ChordInstance chord, boolean play) {

        if (play) {
            FretboardGalleryFragment controller = chordGridController;
            if (chord != null) {
                Grip grip = chord.grip;
                if (!chord.equals(controller.selectedChord)) {
                    controller.selectedChord = chord;
                    if (AppModels.getSongWriter().useChordGallery) {
                        PianoChordAdapter adapter = controller.carouselAdapter;
                        ChordVoicing mode = chord.chord;
                        // The carousel selects the index of the chord's voicing in its list, or -1
                        // when the chord has no voicing.
                        if (mode != null) {
                            adapter.setSelectedIndex(adapter.chords.indexOf(mode));
                        } else {
                            adapter.selectedIndex = -1;
                        }
                        int pos = adapter.selectedIndex;
                        controller.chordGallery.setSelection(pos);
                    } else {
                        // If selectGrip returns -1, the grip list is searched for the first grip
                        // whose tuning equals this grip's tuning; no match, or a null tuning,
                        // selects -1. The adapter is notified only when the resulting selection
                        // differs from the old one.
                        if (controller.galleryAdapter.selectGrip(grip) == -1) {
                            GripAdapter adapter = controller.galleryAdapter;
                            ChordVoicing tuning = grip.tuning;
                            Persistable list = adapter.gripList;
                            if (list == null) {
                                App.logger.warn("gripList is null. Can't select");
                            } else {
                                ChordCollection collection = (ChordCollection) list;
                                int selected = collection.selectedIndex;
                                int index = -1;
                                if (tuning != null) {
                                    int position = 0;
                                    for (Grip chordRow : collection.getItems()) {
                                        if (chordRow.tuning.equals(tuning)) {
                                            index = position;
                                            break;
                                        }
                                        position++;
                                    }
                                }
                                index = collection.select(index);
                                if (selected != index) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        controller.fretboardGallery.setSelection(controller.galleryAdapter.getSelectedPosition());
                    }
                }
            }

            playChordOnPiano(chord);
        }
        if (play) {
            App.logger.info("play: %s", chord.getName());
        }
        if (AppModels.getSongWriter().playEnabled && !AppModels.getSongWriter().practiceMode) {
            return;
        }
        BaseActivity activity = host;
        if (play) {
            // A press applies the sound settings first and then sends the note on. A release only
            // sends it off, with the same third argument.
            SoundSettings st = AppModels.getSongWriter().soundSettings;
            activity.getLifecycleHelper().applySoundSettings(st);
            activity.getLifecycleHelper().updateNote(chord, true, 63);
        } else {
            activity.getLifecycleHelper().updateNote(chord, false, 63);
        }
    }

    @Override
    public final void onPause() {
        chordSelectionController.onStop();
        blockController.onPause();
    }
}
