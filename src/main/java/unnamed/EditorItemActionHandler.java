/*
 * Routes the shared editor framework's item actions to the editor screen chosen by type, with one
 * switch per overridden callback. Each case casts owner to the activity class that type uses, so
 * owner must be that class or the cast throws ClassCastException; types without a case defer to
 * ItemActionHandler. newItem builds an empty model, registers it through AppModels.applyStoreItem
 * under the matching StoreGroup and pushes it into the screen's fields and views. onBeforeSave
 * writes the save name into both the screen's model and its AppModels settings. hasContentChanged,
 * hasPendingChanges and getItemState decide whether the screen holds unsaved work.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.notepad.model.Notepad;
import de.ralribex.chords.pattern.model.Pattern;
import de.ralribex.chords.practice.model.PracticeModelType;
import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.song.model.SongWriter;
import de.ralribex.chords.util.SerializationUtil;
import de.ralribex.droid.edit.EditActivity;
import de.bravitro.droid.chord.pad.ChordPadActivity;
import de.bravitro.droid.drum.kit.DrumKitActivity;
import de.bravitro.droid.drum.machine.DrumMachineActivity;
import de.bravitro.droid.lyric.LyricsPadActivity;
import de.bravitro.droid.metro.MetronomeActivity;
import de.bravitro.droid.midi.recording.MidiRecorderCC;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.piano.PianoActivity;
import de.bravitro.droid.practice.PracticeActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.song.writer.SongWriterActivity;
import de.bravitro.droid.tone.ToneGeneratorActivity;
import de.bravitro.droid.virtual.VirtualInstrumentActivity;

import java.util.ArrayList;

/**
 * Values 0 to 11 select fixed screens in newItem, and any other value reaches its default branch,
 * which expects a VirtualInstrumentActivity; the other methods name that same screen as case 12.
 */
public final class EditorItemActionHandler extends ItemActionHandler {
    /**
     * Fixed at construction and read by every override, so it must agree with the runtime class of
     * owner for the casts to succeed.
     */
    public final int type;
    /**
     * The screen each case casts to its concrete class; kept apart from the inherited activity,
     * which only the superclass receives.
     */
    public final BaseActivity owner;

    /**
     * baseActivity goes to the superclass and is what tone generator and default branches redraw
     * with updateUI; owner is kept only for the casts.
     */
    public EditorItemActionHandler(BaseActivity owner, BaseActivity baseActivity, int type) {
        super(baseActivity);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void newItem() {
        // Each case replaces the screen's item with an empty one and returns; most end with
        // refreshMenuVisibility so menu entries follow the new state.
        int type = this.type;
        BaseActivity activity = this.activity;
        // Stays null unless the default branch finds a tuning, so a playground without one stores
        // a null tuning property.
        String serializedTuning = null;
        BaseActivity owner = this.owner;
        switch (type) {
            case 0:
                ChordPadActivity chordPadActivity = (ChordPadActivity) owner;
                ChordPad chordPad = new ChordPad();
                // The new pad is registered with the store first, then set on both the activity
                // and its fragment so the two refer to the same object.
                AppModels.applyStoreItem(StoreGroup.CHORD_PAD, new ChordPadStoreItem(chordPad));
                chordPadActivity.chordPad = chordPad;
                ChordPadFragment chordPadFragment = chordPadActivity.padController;
                chordPadFragment.chordPad = chordPad;
                // For an empty pad a refresh task is posted to the main handler 50 ms later and
                // refreshScheduled is set; rebuildButtons still runs at once in both cases.
                if (chordPadFragment.chordPad.isEmpty()) {
                    chordPadFragment.refreshScheduled = true;
                    TaskDispatcher refreshTask = new TaskDispatcher(17, chordPadFragment);
                    chordPadFragment.host.runOnMainHandlerDelayed(refreshTask, 50L);
                }
                chordPadFragment.rebuildButtons();
                refreshMenuVisibility();
                return;
            case 1:
                DrumKitActivity drumKitActivity = (DrumKitActivity) owner;
                DrumKit drumKit = new DrumKit();
                AppModels.applyStoreItem(StoreGroup.DRUM_KIT, new DrumKitItem(drumKit));
                drumKitActivity.drumKit = drumKit;
                // The controller is given the kit through setDrumKit, not just the activity field,
                // so the view side rebinds to the new kit.
                drumKitActivity.drumController.setDrumKit(drumKit);
                refreshMenuVisibility();
                return;
            case 2:
                DrumMachineActivity drumMachineActivity = (DrumMachineActivity) owner;
                DrumMachine drumMachine = new DrumMachine();
                AppModels.applyStoreItem(StoreGroup.DRUM_MACHINE, new DrumMachineItem(drumMachine));
                drumMachineActivity.drumMachine = drumMachine;
                DrumMachineFragment drumMachineController = drumMachineActivity.drumMachineController;
                drumMachineController.drumMachine = drumMachine;
                drumMachineController.view.setDrumMachine(drumMachine);
                // The player is told last, after both the fragment and its view hold the
                // new machine, so a callback never sees a mixed state.
                drumMachineController.controller.setDrumMachine(drumMachine);
                refreshMenuVisibility();
                return;
            case 3:
                LyricsPadActivity lyricsPadActivity = (LyricsPadActivity) owner;
                LyricsPad lyricsPad = new LyricsPad();
                // The lyrics settings take the new pad before the store item is applied, and the
                // editor text is then replaced with the pad's lyrics so screen and model match.
                AppModels.getLyricsPad().setLyricsPad(lyricsPad);
                AppModels.applyStoreItem(StoreGroup.LYRICS_PAD, new LyricsPadItem(lyricsPad));
                lyricsPadActivity.lyricsPad = lyricsPad;
                lyricsPadActivity.lyricsPadHandler.target = lyricsPad;
                lyricsPadActivity.setEditorText(lyricsPad.getLyrics());
                refreshMenuVisibility();
                return;
            case 4:
                MetronomeActivity metronomeActivity = (MetronomeActivity) owner;
                int defaultId = MetronomeActivity.DEFAULT_ID;
                // Playback stops first; only then is the metronome store item applied, the shared
                // metronome model reset and the UI redrawn from it.
                metronomeActivity.stopMetronome();
                AppModels.applyStoreItem(StoreGroup.METRONOME, new MetronomeItem(1000L));
                AppModels.getMetronome().reset();
                metronomeActivity.updateUI();
                refreshMenuVisibility();
                return;
            case 5:
                NotepadActivity notepadActivity = (NotepadActivity) owner;
                Notepad notepad = new Notepad();
                StoreGroup notepadGroup = StoreGroup.NOTEPAD;
                // Unlike the pad types, the notepad item is built empty and the model attached
                // with setNotepad before the item is applied.
                NotepadItem notepadItem = new NotepadItem(1020L);
                notepadItem.setNotepad(notepad);
                AppModels.applyStoreItem(notepadGroup, notepadItem);
                notepadActivity.notepad = notepad;
                notepadActivity.refreshList();
                refreshMenuVisibility();
                return;
            case 6:
                // The shared pattern model is reset and its current pattern, not a fresh object,
                // goes into the store item, so the item and the screen share one Pattern.
                AppModels.getPattern().reset();
                Pattern current = AppModels.getPattern().getCurrent();
                StoreGroup patternGroup = StoreGroup.PATTERN;
                PatternItem patternItem = new PatternItem(1030L);
                patternItem.setPattern(current);
                AppModels.applyStoreItem(patternGroup, patternItem);
                PatternActivity patternActivity = (PatternActivity) owner;
                int none = PatternActivity.DEFAULT_MODE;
                // The grip list is read again from the model after the reset, then the picking
                // pattern view and the tab model are rebuilt in that order.
                patternActivity.gripListView.setGripList(AppModels.getPattern().getCurrent().getGripList());
                patternActivity.updatePickingPatternView();
                patternActivity.updateTabModel();
                refreshMenuVisibility();
                return;
            case 7:
                // A blank recording is stored; the recorder reloads only when isReady is true,
                // stopping playback before loadCurrentSong. This case redraws the piano screen
                // instead of calling refreshMenuVisibility.
                MidiRecording midiRecording = new MidiRecording();
                AppModels.applyStoreItem(StoreGroup.MIDI_RECORDING, new SmfSongInfo(midiRecording));
                PianoActivity pianoActivity = (PianoActivity) owner;
                MidiRecorderCC midiRecorderCC = pianoActivity.midiRecorder;
                if (midiRecorderCC.isReady()) {
                    midiRecorderCC.stopPlayback();
                    midiRecorderCC.loadCurrentSong(true);
                    midiRecorderCC.activity.updateUI();
                }
                pianoActivity.updateUI();
                return;
            case 8:
                // No model is created here: a popup anchored to a view of the practice screen
                // lists the practice entries from NewItemHelper, and a long info toast is shown
                // with it.
                PracticeActivity practiceActivity = (PracticeActivity) owner;
                View anchorView = practiceActivity.findViewById(2131298437);
                ArrayList menuItems = NewItemHelper.createMenuItems(StoreGroup.PRACTICE);
                new PopupMenuBuilder(practiceActivity, anchorView, menuItems, false).show();
                AppNavigator.showLongToast(practiceActivity, MessageType.Info, 2131823417);
                return;
            case 9:
                SetListActivity setListActivity = (SetListActivity) owner;
                // The settings get the new list before the store item is applied; originalSetList
                // is a second SetList built from it and serves as the baseline that
                // hasPendingChanges and getItemState compare against.
                SetList setList = new SetList();
                AppModels.getSetList().setSetList(setList);
                AppModels.applyStoreItem(StoreGroup.SET_LIST, new SetListItem(setList));
                setListActivity.setList = setList;
                setListActivity.originalSetList = new SetList(setList);
                AppModels.getSetList().setSetList(setListActivity.setList);
                setListActivity.refreshAdapter();
                refreshMenuVisibility();
                setListActivity.updateUI();
                return;
            case 10:
                SongWriterActivity songWriterActivity = (SongWriterActivity) owner;
                SongWriter songWriter = new SongWriter();
                // The new song goes to the settings and the store, then into the controller; only
                // after that are the settings marked dirty and saved with a null argument.
                AppModels.getSongWriter().store(songWriter);
                AppModels.applyStoreItem(StoreGroup.SONG_WRITER, new SongWriterItem(songWriter));
                songWriterActivity.songWriter = songWriter;
                songWriterActivity.songWriterController.loadSong(songWriter);
                DisplaySettings songWriterSettings = AppModels.getSongWriter();
                songWriterSettings.dirty = true;
                songWriterSettings.save(null);
                refreshMenuVisibility();
                return;
            case 11:
                ToneGeneratorActivity toneGeneratorActivity = (ToneGeneratorActivity) owner;
                int initialMode = ToneGeneratorActivity.INITIAL_MODE;
                // The tone stops before the stored name is cleared and a new store item is
                // applied; then the frequency list is emptied, frequency reset, and activity
                // rather than owner redraws.
                toneGeneratorActivity.stopTone();
                AppModels.getToneGenerator().itemName = "";
                AppModels.applyStoreItem(StoreGroup.TONE_GENERATOR, new MetronomeItem(1900L));
                toneGeneratorActivity.frequencies.clear();
                toneGeneratorActivity.frequency = 44000;
                activity.updateUI();
                return;
            default:
                // Every type not listed above lands here. The playground state is cleared first,
                // so the tuning read below is the one left after clearing.
                VirtualInstrumentActivity virtualInstrumentActivity = (VirtualInstrumentActivity) owner;
                virtualInstrumentActivity.playgroundState.clear();
                StoreGroup playgroundGroup = StoreGroup.PLAYGROUND_PURE;
                // The factory result is cast, so StoreItemFactory must return a
                // VirtualInstrumentItem for these arguments.
                VirtualInstrumentItem virtualInstrumentItem = (VirtualInstrumentItem) StoreItemFactory.create("", 1040L);
                Tuning tuning = virtualInstrumentActivity.playgroundState.getTuning();
                if (tuning != null) {
                    String defaultString = SerializationUtil.SECTION_SIGN;
                    serializedTuning = tuning.toSerialized();
                }
                // The tuning is stored in serialized form, or as null when the cleared state has
                // none.
                virtualInstrumentItem.putString("tuning", serializedTuning);
                AppModels.applyStoreItem(playgroundGroup, virtualInstrumentItem);
                // onAfterResume runs on the playground screen before activity redraws.
                virtualInstrumentActivity.onAfterResume();
                activity.updateUI();
                return;
        }
    }

    @Override
    public void onAfterSave() {
        // Only the set list acts after a save: its baseline is rebuilt from the saved list, so
        // later edits are compared with what was just saved.
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            case 9:
                SetListActivity setListActivity = (SetListActivity) owner;
                setListActivity.originalSetList = new SetList(setListActivity.setList);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBeforeSave(String name) {
        // Receives the name the item is being saved under; type 4 and any unlisted value do
        // nothing.
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            case 0:
                // The name goes to the settings, then to the pad; the settings then take the pad
                // and, when it is not null, re-read its name, so named ends as the pad reports it
                // before save(null) runs.
                AppModels.getChordPad().named = name;
                ChordPadActivity chordPadActivity = (ChordPadActivity) owner;
                chordPadActivity.chordPad.setName(name);
                ChordPadSettings chordPadSettings = AppModels.getChordPad();
                ChordPad chordPad = chordPadActivity.chordPad;
                chordPadSettings.value = chordPad;
                if (chordPad != null) {
                    chordPadSettings.named = chordPad.getName();
                }
                chordPadSettings.save(null);
                return;
            case 1:
                // Same order as the chord pad: settings name, kit name, settings take the kit and
                // re-read its name, then save(null).
                AppModels.getDrumKit().name = name;
                DrumKitActivity drumKitActivity = (DrumKitActivity) owner;
                drumKitActivity.drumKit.setName(name);
                DrumKitSettings drumKitSettings = AppModels.getDrumKit();
                DrumKit drumKit = drumKitActivity.drumKit;
                drumKitSettings.drumKit = drumKit;
                if (drumKit != null) {
                    drumKitSettings.name = drumKit.getName();
                }
                drumKitSettings.save(null);
                return;
            case 2:
                // The name is set on both settings and machine, and store then hands the renamed
                // machine to the settings.
                AppModels.getDrumMachine().name = name;
                DrumMachineActivity drumMachineActivity = (DrumMachineActivity) owner;
                drumMachineActivity.drumMachine.setName(name);
                AppModels.getDrumMachine().store(drumMachineActivity.drumMachine);
                return;
            case 3:
                // After renaming, the settings take the pad and the editor text is reset from the
                // pad's lyrics.
                AppModels.getLyricsPad().name = name;
                LyricsPadActivity lyricsPadActivity = (LyricsPadActivity) owner;
                lyricsPadActivity.lyricsPad.setName(name);
                AppModels.getLyricsPad().setLyricsPad(lyricsPadActivity.lyricsPad);
                lyricsPadActivity.setEditorText(lyricsPadActivity.lyricsPad.getLyrics());
                return;
            case 4:
            default:
                return;
            case 5:
                AppModels.getNotepad().title = name;
                NotepadActivity notepadActivity = (NotepadActivity) owner;
                notepadActivity.notepad.setName(name);
                AppModels.getNotepad().setNotepad(notepadActivity.notepad);
                return;
            case 6:
                // The pattern is renamed in place inside the shared model; no new object is
                // swapped in.
                AppModels.getPattern().itemName = name;
                AppModels.getPattern().getCurrent().setName(name);
                return;
            case 7:
                // The recording and song name change only when the recorder is ready and the
                // current recording has notes; the settings name is set and saved in every case,
                // so an empty recording still has its name saved.
                MidiRecorderCC midiRecorderCC = ((PianoActivity) owner).midiRecorder;
                if (midiRecorderCC.isReady()) {
                    MidiRecording current = AppModels.getMidiRecording().getCurrentRecording();
                    if (!current.hasNoNotes()) {
                        midiRecorderCC.host.setRecording(current);
                        AppModels.getMidiRecording().setCurrentRecording(current);
                        midiRecorderCC.songName = name;
                    }
                }
                NoteSettings midiRecordingSettings = AppModels.getMidiRecording();
                midiRecordingSettings.itemName = name;
                midiRecordingSettings.save(null);
                return;
            case 8:
                // The name is set only on a model that existed before this call. A missing model
                // is replaced by a new MultiNote model so setModel never gets null, and the cast
                // requires any existing model to be a MultiNotePracticeModel.
                PracticeFragment practiceFragment = ((PracticeActivity) owner).controller;
                PracticeModel practiceModel = practiceFragment.practiceModel;
                if (practiceModel != null) {
                    practiceModel.name = name;
                }
                ChordPadSettings practiceSettings = AppModels.getPractice();
                if (practiceFragment.practiceModel == null) {
                    practiceFragment.practiceModel = PracticeModelFactory.create(PracticeModelType.MultiNote);
                }
                practiceSettings.setModel((MultiNotePracticeModel) practiceFragment.practiceModel);
                return;
            case 9:
                // The settings receive the name before the activity's list is set on them.
                AppModels.getSetList().setName(name);
                SetListActivity setListActivity = (SetListActivity) owner;
                int defaultSelection = SetListActivity.DEFAULT_SELECTION;
                AppModels.getSetList().setSetList(setListActivity.setList);
                return;
            case 10:
                AppModels.getSongWriter().name = name;
                SongWriterActivity songWriterActivity = (SongWriterActivity) owner;
                songWriterActivity.songWriter.setName(name);
                AppModels.getSongWriter().store(songWriterActivity.songWriter);
                return;
            case 11:
                // The settings take the activity's frequency list as their events and are saved.
                ToneGeneratorActivity toneGeneratorActivity = (ToneGeneratorActivity) owner;
                int initialMode = ToneGeneratorActivity.INITIAL_MODE;
                NoteSettings toneGenerator = AppModels.getToneGenerator();
                toneGenerator.events = toneGeneratorActivity.frequencies;
                toneGenerator.save(null);
                return;
        }
    }

    @Override
    public void onReloadItem(StoreItem storeItem) {
        // Only the recorder and the playground react to a reload; every other type uses the
        // superclass.
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            case 7:
                // Same reload steps as newItem uses for the recorder, skipped when it is not
                // ready.
                MidiRecorderCC midiRecorderCC = ((PianoActivity) owner).midiRecorder;
                if (midiRecorderCC.isReady()) {
                    midiRecorderCC.stopPlayback();
                    midiRecorderCC.loadCurrentSong(true);
                    midiRecorderCC.activity.updateUI();
                }
                return;
            case 12:
                // Only a playground whose state is a ChordSet, with a VirtualInstrumentItem, is
                // read; otherwise nothing changes. Chord, scale and tuning are each parsed when
                // present and set to null when absent, so a reload clears what the item lacks: an
                // item with only a chord sets label and leaves fretboard and tuning null.
                Fretboard fretboard = ((VirtualInstrumentActivity) owner).playgroundState;
                if (fretboard instanceof ChordSet) {
                    ChordSet chordSet = (ChordSet) fretboard;
                    if (storeItem instanceof VirtualInstrumentItem) {
                        VirtualInstrumentItem virtualInstrumentItem = (VirtualInstrumentItem) storeItem;
                        String chord = virtualInstrumentItem.getProperty("chord");
                        Tuning tuning = null;
                        if (chord == null) {
                            chord = null;
                        }
                        chordSet.label = chord != null ? new ChordDef(chord) : null;
                        String scale = virtualInstrumentItem.getProperty("scale");
                        if (scale == null) {
                            scale = null;
                        }
                        chordSet.fretboard = scale != null ? TextFormatter.parseScale(scale) : null;
                        String serializedTuning = virtualInstrumentItem.getProperty("tuning");
                        if (serializedTuning == null) {
                            serializedTuning = null;
                        }
                        if (serializedTuning != null) {
                            String defaultString = SerializationUtil.SECTION_SIGN;
                            tuning = Tuning.parse(serializedTuning);
                        }
                        chordSet.tuning = tuning;
                    }
                }
                return;
            default:
                super.onReloadItem(storeItem);
                return;
        }
    }

    @Override
    public void saveThen(boolean confirm, Runnable runnable) {
        // The practice screen saves through saveItem with false as the second argument and clears
        // modelChanged once saveItem returns, so hasContentChanged stops treating the model as
        // changed by that flag.
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            case 8:
                saveItem(confirm, false, runnable);
                ((PracticeActivity) owner).controller.modelChanged = false;
                return;
            default:
                super.saveThen(confirm, runnable);
                return;
        }
    }

    @Override
    public void onResume() {
        int type = this.type;
        switch (type) {
            // Each resume of the song writer screen opens song search with a SongTextCallback
            // built with 1; onClose builds one with 0.
            case 10:
                AppNavigator.openSongSearch(this.activity, true, "", new SongTextCallback(this, 1));
                return;
            default:
                return;
        }
    }

    @Override
    public void beforeCommand() {
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            // Before a command the editor text is copied into the pad's lyrics and the pad handed
            // to the settings, so the command works on what was typed.
            case 3:
                LyricsPadActivity lyricsPadActivity = (LyricsPadActivity) owner;
                int noId = LyricsPadActivity.DEFAULT_VALUE;
                lyricsPadActivity.lyricsPad.setLyrics(lyricsPadActivity.getTextString());
                AppModels.getLyricsPad().setLyricsPad(lyricsPadActivity.lyricsPad);
                return;
            default:
                super.beforeCommand();
                return;
        }
    }

    @Override
    public void afterCommand() {
        // Types 0 to 7 and 12 start a new item after a command; 8 to 11 and unlisted values keep
        // the current one.
        int type = this.type;
        switch (type) {
            case 0:
                newItem();
                return;
            case 1:
                newItem();
                return;
            case 2:
                newItem();
                return;
            case 3:
                newItem();
                return;
            case 4:
                newItem();
                return;
            case 5:
                newItem();
                return;
            case 6:
                newItem();
                return;
            case 7:
                newItem();
                return;
            case 8:
            case 9:
            case 10:
            case 11:
            default:
                return;
            case 12:
                newItem();
                return;
        }
    }

    @Override
    public void exportItem(StorageMode storageMode) {
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            // The set list exports through its own dialog, given the live list and the storage
            // mode.
            case 9:
                SetListActivity setListActivity = (SetListActivity) owner;
                AppNavigator.showSetListDialog(setListActivity, setListActivity.setList, storageMode);
                return;
            default:
                super.exportItem(storageMode);
                return;
        }
    }

    @Override
    public int getItemState() {
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            case 9:
                // With no named item the state is 1. Otherwise the baseline list's name is
                // compared with the stored item's name and combined with pending changes: same
                // name and no changes gives 1, renamed only 3, changed with same name 2, both 4.
                // For example, editing an entry without renaming yields 2.
                StoreItem namedItem = getNamedItem();
                if (namedItem != null) {
                    String originalName = ((SetListActivity) owner).originalSetList.getName();
                    String storedName = namedItem.getName();
                    String[] digits = StringUtils.DIGITS;
                    boolean equal = ObjectUtil.equal(originalName, storedName);
                    if (!hasPendingChanges()) {
                        if (!equal) {
                            return 3;
                        }
                        return 1;
                    } else if (!equal) {
                        return 4;
                    } else {
                        return 2;
                    }
                }
                return 1;
            default:
                return super.getItemState();
        }
    }

    @Override
    public String getDefaultName(StoreModel itemNameSource) {
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            case 12:
                VirtualInstrumentActivity virtualInstrumentActivity = (VirtualInstrumentActivity) owner;
                int initialMode = VirtualInstrumentActivity.INITIAL_MODE;
                // Outside playground mode the default name is empty. A chord wins over a scale,
                // and neither gives empty; presence is tested with getChord and getScale, but the
                // titles come from activePlug.chord and activePlug.hint.
                if (!virtualInstrumentActivity.isPlaygroundMode()) {
                    return "";
                }
                if (virtualInstrumentActivity.getChord() != null) {
                    return virtualInstrumentActivity.getChordTitle(virtualInstrumentActivity.activePlug.chord);
                }
                if (virtualInstrumentActivity.getScale() != null) {
                    return virtualInstrumentActivity.getScaleTitle(virtualInstrumentActivity.activePlug.hint);
                }
                return "";
            default:
                return super.getDefaultName(itemNameSource);
        }
    }

    @Override
    public void openDefault() {
        int type = this.type;
        switch (type) {
            // For the tone generator, opening the default item starts a new one.
            case 11:
                newItem();
                return;
            default:
                super.openDefault();
                return;
        }
    }

    @Override
    public void showDetails() {
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            case 3:
                LyricsPadActivity lyricsPadActivity = (LyricsPadActivity) owner;
                int noId = LyricsPadActivity.DEFAULT_VALUE;
                // The shared text is the pad's lyrics. The bare title is passed as well as the
                // subject, so the item name only appears in the subject.
                String content = lyricsPadActivity.getContentDelegate().getCurrentItemName();
                // The share title is "braviTro " followed by a string resource. When content is
                // non-empty it is appended after ": " to form the subject.
                StringBuilder titleBuilder = new StringBuilder("braviTro ");
                titleBuilder.append(lyricsPadActivity.getString(2131821765));
                String subject = titleBuilder.toString();
                if (StringUtils.notEmpty(content)) {
                    subject = Strings2.concat(subject, ": ", content);
                }
                AppNavigator.shareText(lyricsPadActivity, titleBuilder.toString(), subject, lyricsPadActivity.lyricsPad.getLyrics());
                return;
            default:
                super.showDetails();
                return;
            case 5:
                NotepadActivity notepadActivity = (NotepadActivity) owner;
                int initialValue = NotepadActivity.tabIndex;
                // The notepad builds its own share content.
                notepadActivity.shareNotepad();
                return;
            case 10:
                SongWriterActivity songWriterActivity = (SongWriterActivity) owner;
                // The song is wrapped in a new SongWriterItem from the live model and shared from
                // that.
                SongWriterItem songWriterItem = new SongWriterItem(songWriterActivity.songWriter);
                new ShareLinkContent(songWriterActivity, null, null, 1).shareStoreItem(songWriterItem);
                return;
        }
    }

    @Override
    public boolean hasPendingChanges() {
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            case 1:
                // While the drum kit is played full screen, no pending changes are reported and no store
                // group is offered.
                return !((DrumKitActivity) owner).drumController.expanded && super.hasPendingChanges();
            case 9:
                // The list counts as changed whenever it is not equal to the baseline set in
                // newItem and onAfterSave.
                return !((SetListActivity) owner).setList.equals(((SetListActivity) owner).originalSetList);
            default:
                return super.hasPendingChanges();
        }
    }

    @Override
    public boolean hasContentChanged(StoreItem item, StoreItem otherItem) {
        boolean modelChanged;
        BaseActivity owner = this.owner;
        int type = this.type;
        // Only case 12 reads this; it stays true when the second item is not a
        // VirtualInstrumentItem.
        boolean changed = true;
        switch (type) {
            // The pad, kit, machine and notepad cases compare the json property of both items and
            // report no change only when both are the expected class and the strings match; any
            // class mismatch counts as changed.
            case 0:
                if (item instanceof ChordPadStoreItem && otherItem instanceof ChordPadStoreItem) {
                    ChordPadStoreItem otherChordPadItem = (ChordPadStoreItem) otherItem;
                    String json = ((ChordPadStoreItem) item).getProperty("json");
                    String otherJson = otherChordPadItem.getProperty("json");
                    String[] digits = StringUtils.DIGITS;
                    if (ObjectUtil.equal(json, otherJson)) {
                        return false;
                    }
                }
                return true;
            case 1:
                if (item instanceof DrumKitItem && otherItem instanceof DrumKitItem) {
                    DrumKitItem otherDrumKitItem = (DrumKitItem) otherItem;
                    String kitJson = ((DrumKitItem) item).getProperty("json");
                    String otherKitJson = otherDrumKitItem.getProperty("json");
                    String[] kitDigits = StringUtils.DIGITS;
                    if (ObjectUtil.equal(kitJson, otherKitJson)) {
                        return false;
                    }
                }
                return true;
            case 2:
                if (item instanceof DrumMachineItem && otherItem instanceof DrumMachineItem) {
                    DrumMachineItem otherDrumMachineItem = (DrumMachineItem) otherItem;
                    String machineJson = ((DrumMachineItem) item).getProperty("json");
                    String otherMachineJson = otherDrumMachineItem.getProperty("json");
                    String[] machineDigits = StringUtils.DIGITS;
                    if (ObjectUtil.equal(machineJson, otherMachineJson)) {
                        return false;
                    }
                }
                return true;
            case 3:
                // The lyrics case ignores both items and asks the editor whether it has unsaved
                // changes.
                EditActivity editActivity = (LyricsPadActivity) owner;
                int noId = LyricsPadActivity.DEFAULT_VALUE;
                return editActivity.hasUnsavedChanges();
            case 4:
            default:
                return super.hasContentChanged(item, otherItem);
            case 5:
                if (item instanceof NotepadItem && otherItem instanceof NotepadItem) {
                    NotepadItem otherNotepadItem = (NotepadItem) otherItem;
                    String notepadJson = ((NotepadItem) item).getProperty("json");
                    String otherNotepadJson = otherNotepadItem.getProperty("json");
                    String[] notepadDigits = StringUtils.DIGITS;
                    if (ObjectUtil.equal(notepadJson, otherNotepadJson)) {
                        return false;
                    }
                    return true;
                }
                return true;
            case 6:
                // Patterns are compared with Pattern.equals rather than through a serialized
                // property.
                if (item instanceof PatternItem && otherItem instanceof PatternItem) {
                    if (((PatternItem) item).getPattern().equals(((PatternItem) otherItem).getPattern())) {
                        return false;
                    }
                    return true;
                }
                return true;
            case 7:
                // Recordings are compared by their smf property.
                if (item instanceof SmfSongInfo && otherItem instanceof SmfSongInfo) {
                    String smf = item.getProperty("smf");
                    String otherSmf = otherItem.getProperty("smf");
                    String[] smfDigits = StringUtils.DIGITS;
                    if (ObjectUtil.equal(smf, otherSmf)) {
                        return false;
                    }
                    return true;
                }
                return true;
            case 8:
                // A change is reported when the fragment flagged modelChanged, or when the model
                // read from otherItem differs from the live one. Only when both agree do the
                // items' prefixed practice model properties decide; non-MetronomeItem pairs are
                // logged and counted as changed.
                PracticeFragment practiceFragment = ((PracticeActivity) owner).controller;
                if (practiceFragment.modelChanged) {
                    modelChanged = true;
                } else {
                    MultiNotePracticeModel loadModel = AppModels.getPractice().createModelStorage().readModel(otherItem);
                    modelChanged = !ObjectUtil.equal(practiceFragment.practiceModel, loadModel);
                }
                if (!modelChanged) {
                    if (item instanceof MetronomeItem && otherItem instanceof MetronomeItem) {
                        String model = item.getProperty(PrefixedSettings.prefixedKey(AppModels.getPractice().prefix, "prc_mdl"));
                        if (model == null) {
                            model = null;
                        }
                        String otherModel = otherItem.getProperty(PrefixedSettings.prefixedKey(AppModels.getPractice().prefix, "prc_mdl"));
                        return StringUtils.notEquals(model, otherModel != null ? otherModel : null);
                    }
                    App.logger.log("hasContentChanged for no StoreItemSettings");
                    return true;
                }
                return true;
            case 9:
                return super.hasContentChanged(item, otherItem);
            case 10:
                // This compares the activity's live song with otherItem's song; item itself only
                // has to be of the right class.
                if (item instanceof SongWriterItem && otherItem instanceof SongWriterItem) {
                    SongWriterItem songWriterItem = (SongWriterItem) otherItem;
                    return !((SongWriterActivity) owner).songWriter.equals(songWriterItem.getSongWriter());
                }
                return true;
            case 11:
                return super.hasContentChanged(item, otherItem);
            case 12:
                if (item instanceof VirtualInstrumentItem) {
                    if (otherItem instanceof VirtualInstrumentItem) {
                        changed = !((VirtualInstrumentItem) item).equals((VirtualInstrumentItem) otherItem);
                    }
                    return changed;
                }
                return true;
        }
    }

    @Override
    public void onClose() {
        int type = this.type;
        switch (type) {
            case 10:
                // The handler is registered under 1070 before the zip picker opens, so it is in
                // place when a result comes back and passes it to the SongTextCallback built with
                // 0.
                SongTextCallback callback = new SongTextCallback(this, 0);
                FilePickerResultHandler resultHandler = new FilePickerResultHandler();
                BaseActivity activity = this.activity;
                resultHandler.context = activity;
                resultHandler.callback = callback;
                activity.registerActivityResultHandler(resultHandler, 1070);
                AppNavigator.openZipPicker(activity, resultHandler);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean hasStoreGroup() {
        int type = this.type;
        BaseActivity owner = this.owner;
        switch (type) {
            case 1:
                // Matches hasPendingChanges: while the drum controller is expanded no store group
                // is offered, whatever the superclass says.
                return !((DrumKitActivity) owner).drumController.expanded && super.hasStoreGroup();
            default:
                return super.hasStoreGroup();
        }
    }
}
