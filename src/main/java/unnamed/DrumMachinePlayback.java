/*
 * Keeps the current drum machine and a track cache that is registered with a "drumMachine"
 * preference store. setDrumMachine publishes the machine's timing model and replaces the cached
 * kit only when it is missing or different. start starts the store, pause and destroy stop it, and
 * destroy also clears the cached kit.
 */
package unnamed;

import android.content.Context;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.drum.model.DrumMachine;

/**
 * Controller for a drum machine
 */
public final class DrumMachinePlayback implements ScreenLifecycleListener {

    public final DrumMachineTrack drumKitCache;

    public DrumMachine drumMachine;
    public final PreferenceStore settings;

    public DrumMachinePlayback(final Context _context) {
        drumKitCache = new DrumMachineTrack(6);

        settings = new PreferenceStore(_context, "drumMachine");
        settings.register(drumKitCache);
    }

    /**
     * Sets DrumMachine instance
     */
    public final void setDrumMachine(final DrumMachine _drumMachine) {
        if (_drumMachine != null) {
            AppModels.timingModel = _drumMachine.getTimingModel();
        }

        drumMachine = _drumMachine;
        DrumMachineTrack track = drumKitCache;
        DrumKit kit;
        // The kit is reloaded when nothing is loaded, when the cached value is null, or when it
        // does not equal the new machine. Passing null clears the cached value but does not set
        // loaded or playable.
        if (!track.loaded || (kit = (DrumKit) track.value) == null || !kit.equals(_drumMachine)) {
            track.clearKit();
            track.value = _drumMachine;
            if (_drumMachine != null) {
                track.loaded = true;
                track.playable = true;
            }
        }
        // This is set even when the cached kit is kept, so the track always points at the latest
        // machine.
        track.machine = _drumMachine;
    }

    public final void release() {
        // Stopping a stopped player does nothing, so both onPause and onDestroy may call this.
        settings.stop();
    }

    @Override
    public final void onPause() {
        release();
    }

    @Override
    public final void onResume() {
        // do nothing
    }

    @Override
    public final void onDestroy() {
        release();
        drumKitCache.clearKit();
    }
    
    public final void start() {        
        settings.start();
    }

}
