/*
 * Connects a song's named drum pattern to a drum machine playback and a mini drum-machine view.
 * prepareMachine looks up the pattern by name in the favourites store, caches the loaded machine,
 * applies the song tempo and hands the machine to the view. getPlayer creates the playback lazily,
 * registers this object as a listener on its settings, and prepares the machine on every call.
 * Beat changes move the view's active beat, while stop, pause and a stopped beat release the
 * playback and relayout the view.
 */
package unnamed;

import de.bravitro.droid.R;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.song.model.PlayerType;
import de.bravitro.droid.drum.machine.DrumMachineViewMini;

public final class DrumMachinePlayer implements PlayerController, BeatListener {
    public BaseActivity baseActivity;
    public DrumMachinePlayback drumPlayer;
    public DrumMachine drumMachine;
    public Song song;
    public DrumMachineViewMini view;

    @Override
    public final void onItemChanged(SheetProperty property2) {
        // Only tempo changes trigger a redraw; other sheet properties are ignored.
        if (PlayerUtils.getType(property2.name) == ChordSheetItemType.TEMPO) {
            refresh();
        }
    }

    @Override
    public final void onBeatStarted(BeatEvent beatEvent) {
    }

    @Override
    public final void refresh() {
        this.view.invalidate();
    }

    @Override
    public final void onBeatChanged(BeatEvent beatEvent) {
        this.view.setBeatActive(beatEvent.beatIndex);
    }

    @Override
    public final void onBeatStopped(BeatEvent beatEvent) {
        refreshView();
    }

    /**
     * Creates the playback on first use; because prepareMachine runs on every call, a song whose
     * pattern changed is reloaded before the player is returned.
     */
    public final DrumMachinePlayback getPlayer() {
        if (this.drumPlayer == null) {
            this.drumPlayer = new DrumMachinePlayback(this.baseActivity);
            this.drumPlayer.settings.addListener(this);
        }
        prepareMachine();
        return this.drumPlayer;
    }

    public final boolean prepareMachine() {
        Song song = this.song;
        DrumMachine loaded = null;
        if (song != null && song.hasDrumPattern()) {
            DrumKit kit = this.drumMachine;
            // The store is queried only when nothing is cached or the cached machine's name
            // differs from the song's pattern, so repeated calls reuse the loaded machine.
            if (kit == null || TextCompare.notEquals(kit.getName(), this.song.getDrumPattern())) {
                StoreDatabase favoriteStore = App.favoriteStore;
                String drumPattern = this.song.getDrumPattern();
                StoreHelper itemStore = favoriteStore.storeHelper;
                StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
                StoreItem storeItem = itemStore.findByName(drumPattern, 340L);
                // When no stored item matches, drumMachine becomes null and the method returns
                // false below.
                this.drumMachine = storeItem != null ? ((DrumMachineItem) storeItem).getDrumMachine() : loaded;
            }
            DrumMachine current = this.drumMachine;
            if (current != null) {
                current.getTimingModel().setBpm(this.song.getTempo());
                this.view.setDrumMachine(this.drumMachine);
                return true;
            }
            return false;
        }
        // A song without a pattern clears both the cached machine and the view's machine.
        this.drumMachine = null;
        this.view.setDrumMachine(null);
        return false;
    }

    @Override
    public final PlayerType getPlayerType() {
        return PlayerType.DrumMachine;
    }

    public final void refreshView() {
        // Going through getPlayer means a release also creates and prepares the playback if it did
        // not exist yet.
        getPlayer().release();
        this.view.updateLayout();
        refresh();
    }

    @Override
    public final void pause() {
        // Acts only once a playback exists, so pausing never creates one.
        DrumMachinePlayback playback = this.drumPlayer;
        if (playback != null) {
            playback.onPause();
            refreshView();
        }
    }

    @Override
    public final void stop() {
        refreshView();
    }

    @Override
    public final void onBeatNotice(BeatEvent beatEvent) {
    }

    @Override
    public final void onBeatTick(BeatEvent beatEvent) {
    }

    public final void onReset() {
    }

    @Override
    public final void start() {
        boolean wasRunning;
        Song song = this.song;
        if (song != null && song.hasDrumPattern()) {
            prepareMachine();
            if (prepareMachine()) {
                DrumMachinePlayback player = getPlayer();
                // A running player is released, given the new machine and restarted, so a changed
                // pattern takes over without playback stopping for good.
                wasRunning = player.settings.isRunning();
                if (wasRunning) {
                    player.release();
                }
                player.setDrumMachine(this.drumMachine);
                if (wasRunning) {
                    player.start();
                }
            }
            // Starts only when preparation succeeded and the player is not already running.
            if (this.drumMachine != null && !getPlayer().settings.isRunning()) {
                getPlayer().start();
            }
            refresh();
            return;
        }
        // Without a song or a pattern, only an info toast is shown and nothing plays.
        AppNavigator.showToast(this.baseActivity, MessageType.Info, R.string.noDrumPattern);
    }
}
