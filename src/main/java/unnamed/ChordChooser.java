/*
 * Drives chord selection for one position at a time: it opens the chord chooser, a store picker or
 * the song analyzer under request codes 1040, 1110 and 1055, registering itself as result handler
 * before each, and hands what comes back to the ChordPicker. Before the chooser opens, the current
 * tuning is switched to the one being edited and the old one is kept in previousChord, which the
 * 1040 result handler restores. position, storeGroup and includeAll are set before a screen opens
 * and read when its result arrives. The AppContext result slots are cleared before the chooser
 * opens and again after its result is read.
 */
package unnamed;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ChordChooser implements ActivityResultHandler, ActionAcceptor
{
    public final BaseActivity       activity;
    public final ChordPicker        picker;
    public       Tuning             chordOverride; // optional

    /**
     * Store kind set by startAddToStore; it picks the lookup branch when a 1110 result arrives.
     */
    public StoreGroup storeGroup;

    public       boolean   chordDefMode;
    /**
     * Index handed back to the picker with every result; -1 after reset until a start method or
     * showPopupMenu sets it.
     */
    public       int       position;
    public Boolean           chordResult; // null for not waited
    /**
     * When true, selectChord and the result handler work on the saved tuning in the chord-name
     * settings instead of the app's current tuning; reset and both start methods set it to false.
     */
    public       boolean      fromSetList;
    /**
     * Tuning that was current before selectChord switched it; the 1040 result handler restores it
     * and then clears it. Stays null when no switch happened, so nothing is restored.
     */
    public       Tuning previousChord;
    /**
     * Copied from the flag given to startAddToStore; chooses which chord list of the picked song
     * or progression is shown.
     */
    public       boolean      includeAll;

    public ChordChooser(BaseActivity activity, ChordPicker picker)
    {
        this.activity = activity;
        this.picker = picker;
        this.chordOverride = null;
        // Starts with all per-selection state empty and position at -1.
        reset();
    }

    public final Tuning getCurrentChord()
    {
        // An override, when set, takes precedence over the app's current tuning for every menu
        // action below.
        if (this.chordOverride != null)
        {
            return this.chordOverride;
        }
        return AppContext.getInstance().getCurrentTuning();
    }

    /**
     * Makes fretting the tuning the chooser works with and remembers the previous one. Example:
     * with current tuning A, fretting B gives previousChord A, current tuning B and an info
     * message. Fretting equal to A changes nothing, and previousChord keeps its value, which is
     * null after reset.
     */
    public final void selectChord(Tuning fretting)
    {
        if (this.fromSetList)
        {
            this.previousChord = AppModels.getChordName().getTuning();
            ChordNameSettings chordName = AppModels.getChordName();
            // The saved tuning is only replaced, with its saved notes dropped, when it already
            // equals fretting.
            if (ObjectUtil.equal(chordName.savedTuning, fretting))
            {
                chordName.savedTuning = fretting;
                chordName.savedNotes = null;
            }
        }
        else if (!AppContext.getInstance().getCurrentTuning().equals(fretting))
        {
            // do the selection directly
            this.previousChord = AppContext.getInstance().getCurrentTuning();
            AppContext.getInstance().setTuning(fretting);
            DialogUtil.show(this.activity, AppTexts.getSongInfoText(this.activity, fretting), true, MessageType.Info);
        }
    }

    public final void reset()
    {
        this.chordDefMode = false;
        this.position = -1;
        this.chordResult = null;
        this.fromSetList = false;
        this.previousChord = null;
    }

    /**
     * Opens the chooser in chord-definition mode for pos. reset comes first to clear the last run,
     * then selectChord records the tuning to restore. The result slots are nulled before the
     * dialog opens so that a choice left from an earlier run cannot be read back. chordResult
     * stays FALSE while waiting.
     */
    public final void startChoose(Tuning current,
                            boolean reduced,
                            int pos,
                            ChordDef chord)
    {
        reset();
        this.chordDefMode = true;
        this.position = pos;
        this.fromSetList = false;

        selectChord(current);
        if (chord != null)
        {
            // Presets the given chord in the app context before the dialog opens.
            AppContext.getInstance().setChordDef(chord);
        }

        this.chordResult = Boolean.FALSE;
        AppContext.getInstance().chordInstanceResult = null;
        AppContext.getInstance().chordDefResult = null;

        App.logger.info("startChordChoose for pos: " + pos);
        // Registering before opening routes the 1040 result to onActivityResult of this object.
        this.activity.registerActivityResultHandler(this, 1040);
        App.dialogs.openChordChooserWith(this.activity, true, reduced, false);
    }

    /**
     * Same flow as startChoose, but the caller sets chordDefMode, a grip is preset instead of a
     * chord, and the third dialog argument is fixed to true where startChoose passes reduced.
     */
    public final void startChooseForDef(Tuning current,
                             boolean chordDefMode,
                             int pos,
                             Grip grip)
    {
        reset();
        this.chordDefMode = chordDefMode;
        this.position = pos;
        this.fromSetList = false;


        selectChord(current);
        if (grip != null)
        {
            AppContext.getInstance().setFingering(grip);
        }

        this.chordResult = Boolean.FALSE;
        AppContext.getInstance().chordInstanceResult = null;
        AppContext.getInstance().chordDefResult = null;

        App.logger.info("startChordChoose for pos: " + pos);
        this.activity.registerActivityResultHandler(this, 1040);
        App.dialogs.openChordChooserWith(this.activity, chordDefMode, true, false);
    }

    @Override
    public final int getRequestCode()
    {
        return 1040;
    }

    /**
     * Handles the three request codes and returns false for any other. For 1040 a chord instance
     * wins over a chord definition when both are set; with neither, or on cancel, the picker gets
     * onNoChordChosen. In every case the tuning switched by selectChord is then put back. Example:
     * with tuning A, startChoose(B, false, 3, null) sets B and keeps A. An OK result holding an
     * instance calls onChordChosen(3, instance), and A is set again because B differs from A.
     */
    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1040)
        {
            if (resultCode != Activity.RESULT_OK)
            {
                // canceled
                App.logger.info("onNoChordChosen");
                this.picker.onNoChordChosen();
            }
            else
            {
                // collect from user selection
                ChordInstance chordInstance = AppContext.getInstance().chordInstanceResult;
                ChordDef chordDef = AppContext.getInstance().chordDefResult;
                // Both slots are cleared right after reading, so the next run starts empty.
                AppContext.getInstance().chordInstanceResult = null;
                AppContext.getInstance().chordDefResult = null;

                if (chordInstance != null)
                {
                    this.chordResult = Boolean.TRUE;
                    App.logger.info("chordChosen: " + chordInstance);
                    this.picker.onChordChosen(this.position, chordInstance);
                }
                else if (chordDef != null)
                {
                    this.chordResult = Boolean.TRUE;
                    App.logger.info("chordDefResult: " + chordDef);
                    this.picker.onChordDefChosen(chordDef, this.position);
                }
                else
                {
                    App.logger.info("onNoChordChosen: no chord result set");
                    this.picker.onNoChordChosen();
                }
            }

            // handle chord change in chord dialog
            if (this.fromSetList)
            {
                // restore the TuningSelection from set list
                ChordNameSettings chordName = AppModels.getChordName();
                // As in selectChord, the saved tuning is only replaced, with its notes dropped,
                // when it already equals the kept previous chord.
                if (ObjectUtil.equal(chordName.savedTuning, this.previousChord))
                {
                    chordName.savedTuning = this.previousChord;
                    chordName.savedNotes = null;
                }
            }
            else if (this.previousChord != null)
            {
                // restore the Tuning from var
                if (!AppContext.getInstance().getCurrentTuning().equals(this.previousChord))
                {
                    // Reached only when the current tuning differs from the kept one, so an
                    // unchanged tuning shows no message.
                    AppContext.getInstance().setTuning(this.previousChord);
                    DialogUtil.show(this.activity, AppTexts.getSongInfoText(this.activity, this.previousChord), true, MessageType.Info);
                }
            }
            // Cleared after every 1040 result so that a later result cannot restore an old tuning.
            this.previousChord = null;
            return true;
        }

        // Result of the song analyzer opened from the menu. Each chord string of the returned
        // progression becomes a ChordDef and then a ChordInstance. Entries for which
        // toChordInstance gives null are dropped, so three strings with one failing yield a
        // two-chord list. This branch returns false on every path, including after the chords are
        // shown.
        if (requestCode == 1055)
        {
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                if (data.getExtras() != null && data.hasExtra("chordProgressionDesc"))
                {
                    String name = data.getExtras().getString("name");
                    ChordProgressionDesc chordProgDesc = (ChordProgressionDesc) data.getExtras().getSerializable("chordProgressionDesc");
                    if (chordProgDesc != null)
                    {
                        String[] chords = chordProgDesc.chords;
                        if (chords != null)
                        {
                            List<ChordInstance> chordInsts = new ArrayList<ChordInstance>();
                            for (String tuningString : chords)
                            {
                                ChordDef chord = new ChordDef(tuningString);
                                ChordInstance chordInst = Checks.toChordInstance(chord);
                                if (chordInst != null)
                                {
                                    chordInsts.add(chordInst);
                                }
                            }
                            showChords(name, chordInsts);
                            return false;
                        }
                    }
                }
                else
                {
                    App.logger.error("No EXTRA_CHORD_PROGRESSION_DESC returned by intent");
                }
            }
            return false;
        }

        // Result of the store picker opened by startAddToStore. Only the first returned path is
        // used, and it is looked up in the store named by storeGroup. Every path through this
        // branch returns true, including cancel and missing extras.
        if (requestCode == 1110)
        {
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                if (data.getExtras() != null && data.hasExtra("return"))
                {
                    if (data.getExtras() != null)
                    {
                        String[] paths = data.getExtras().getStringArray("return");
                        if (ArrayUtil.isNotEmpty(paths))
                        {
                            String item = paths[0];
                            switch (this.storeGroup)
                            {
                                case SONG:
                                {
                                    Song sel = App.favoriteStore.getNoteTable().findSong(item);
                                    if (sel != null)
                                    {
                                        // The song is parsed if needed before its chord lists are
                                        // read.
                                        SongHtmlRenderer.parseIfNeeded(sel);
                                        // With includeAll true the unique chords are shown; with
                                        // false, the chords in song order.
                                        if (this.includeAll)
                                        {
                                            showChords(item, sel.getUniqueChordInstances());
                                        }
                                        else
                                        {
                                            showChords(item, sel.getChordInstancesInOrder());
                                        }
                                    }
                                    else
                                    {
                                        App.logger.error("Could not add chords from empty song");
                                    }
                                    return true;
                                }
                                case CHORD_PROGRESSION:
                                {
                                    StoreDatabase favoriteStore = App.favoriteStore;
                                    // the chord progression table is created on first use
                                    if (favoriteStore.chordProgressionStore == null)
                                    {
                                        favoriteStore.chordProgressionStore = new ChordProgressionStore(favoriteStore.storeHelper, 0);
                                    }
                                    ChordChart sel = favoriteStore.chordProgressionStore.find(item);
                                    if (sel != null)
                                    {
                                        // With includeAll true the progression's stored instances
                                        // are shown; with false, its expanded list.
                                        if (this.includeAll)
                                        {
                                            showChords(item, sel.chordInstances);
                                        }
                                        else
                                        {
                                            showChords(item, sel.getExpandedChordInstances());
                                        }
                                    }
                                    else
                                    {
                                        App.logger.error("Could not add chords from empty ChordProgression");
                                    }
                                    return true;
                                }
                                default:
                                    App.logger.error("Could not onAddStoreItem. waitForStoreGroupId is unknown: " + this.storeGroup);
                                    break;
                            }
                        }
                    }
                    return true;
                }
                else
                {
                    App.logger.error("No EXTRA returned by intent");
                }
                return true;
            }
            else
            {
                App.logger.info("Canceled REQUEST_CODE: " + requestCode);
                return true;
            }
        }
        App.logger.warn("Not waitedForChord");
        return false;
    }

    /**
     * Every chord list, whatever its source, reaches the picker with the current position.
     */
    public final void showChords(String progressName, List<ChordInstance> chordProgression)
    {
        this.picker.showChordList(progressName, chordProgression, this.position);
    }

    /**
     * Runs the action for a menu id from showPopupMenu and reports whether the id was handled;
     * unknown ids give false. Both chord entries reopen the chooser for the current chord and
     * position, differing only in the reduced flag.
     */
    @Override
    public final boolean accepts(int id)
    {
        switch (id)
        {
            case R.id.menu_next:
                startChoose(getCurrentChord(), false, this.position, null);
                return true;
            case R.id.menu_more:
                startChoose(getCurrentChord(), true, this.position, null);
                return true;
            case R.id.menu_chord_from_fingering:
                // Lists one chord per grip known for the current chord, each using the current
                // chord as tuning. With no grips nothing is shown, but the id still counts as
                // handled.
                Set<Grip> grips = ChordFingeringUtils.getSetFor(getCurrentChord());
                if (NullSafeCollections.isNotEmpty(grips))
                {
                    List<ChordInstance> chordProgression = new ArrayList<ChordInstance>();
                    Tuning fretting = getCurrentChord();
                    for (Grip grip : grips)
                    {
                        chordProgression.add(new ChordInstance(grip, fretting));
                    }
                    String title = App.getString(R.string.fingering);
                    showChords(title, chordProgression);
                }
                return true;
            case R.id.menu_chord_from_notes:
                App.dialogs.showInputDialog(this.activity, R.string.chord_from_notes, R.string.chord_sample, "", null, new CallbackAdapter2(7,  this));
                return true;
            case R.id.menu_from_chord_progression:
                // The plain entries pass true and the entries ending in _all pass false; that flag
                // becomes includeAll.
                startAddToStore(StoreGroup.CHORD_PROGRESSION, true);
                return true;
            case R.id.menu_from_chord_progression_all:
                startAddToStore(StoreGroup.CHORD_PROGRESSION, false);
                return true;
            case R.id.menu_from_song:
                startAddToStore(StoreGroup.SONG, true);
                return true;
            case R.id.menu_from_song_all:
                startAddToStore(StoreGroup.SONG, false);
                return true;
            case R.id.menu_song_analyze:
                BaseActivity activity = this.activity;
                // Registered under 1055 so that the analyzer's result reaches the progression
                // branch of onActivityResult.
                activity.registerActivityResultHandler(this, 1055);
                App.dialogs.openSongAnalyzer(activity, null, null, Boolean.TRUE);
                return true;
        }
        return false;
    }

    /**
     * Keeps the store kind and flag for the 1110 result, registers for that result, then opens the
     * store for selection.
     */
    public final void startAddToStore(StoreGroup storeGroup, boolean all)
    {
        this.includeAll = all;
        this.storeGroup = storeGroup;
        BaseActivity activity = this.activity;
        activity.registerActivityResultHandler(this, 1110);
        App.dialogs.startStoreForSelection(activity, this.storeGroup, false, null);
    }

    /**
     * Builds the popup for position, which is stored first so that the action picked later works
     * on it. The chord and chord-from-notes entries are always present. The others depend on
     * fromEdit, on grips existing for the current chord when onlyFingersOn6fw is set, and on what
     * hasItems reports for the two values checked below.
     */
    public final void showPopupMenu(View parent, int position, boolean fromEdit, boolean onlyFingersOn6fw)
    {
        this.position = position;

        List<MenuItemInfo> items = new ArrayList<MenuItemInfo>();
        items.add(new MenuItemInfo(R.id.menu_next, R.string.chord, R.drawable.tuning16));
        items.add(new MenuItemInfo(R.id.menu_chord_from_notes, R.string.chord_from_notes, R.drawable.ic_label_24dp));

        if (fromEdit)
        {
            items.add(new MenuItemInfo(R.id.menu_more, R.string.more_chords_from_dots, R.drawable.ic_library_music_24dp));
        }

        if (onlyFingersOn6fw && NullSafeCollections.isNotEmpty(ChordFingeringUtils.getSetFor(getCurrentChord())))
        {
            items.add(new MenuItemInfo(R.id.menu_chord_from_fingering, R.string.chord_from_fingering, R.drawable.tuning16));
        }
        StoreDatabase favoriteStore = App.favoriteStore;
        if (favoriteStore.hasItems(300L))
        {
            items.add(new MenuItemInfo(R.id.menu_from_chord_progression, R.string.chord_progression, R.drawable.ic_playlist_play_black48dp));
            items.add(new MenuItemInfo(R.id.menu_from_chord_progression_all, R.string.chord_progression_all, R.drawable.ic_playlist_play_black48dp));
        }
        if (App.favoriteStore.hasItems(1500L))
        {
            items.add(new MenuItemInfo(R.id.menu_from_song, R.string.song, R.drawable.ic_media_audio_black48dp));
            items.add(new MenuItemInfo(R.id.menu_from_song_all, R.string.song_all, R.drawable.ic_media_audio_black48dp));
            items.add(new MenuItemInfo(R.id.menu_song_analyze, R.string.open_song, R.drawable.ic_folder_24dp));
        }
        BaseActivity activity = this.activity;
        PopupMenuBuilder listPopupMenu = new PopupMenuBuilder(activity, parent, items, false);
        listPopupMenu.show();
    }
}
