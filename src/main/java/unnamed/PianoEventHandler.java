package unnamed;

import de.bravitro.droid.piano.PianoActivity;

/**
 * Sounds the keys played on the piano screen: each pressed key starts its note on the screen's
 * MIDI player with the recorder's instrument (a running recording takes the note from there), and
 * each released key ends it. While disabled (the screen is paused) keys stay silent.
 */
public final class PianoEventHandler implements PianoListener, ScreenLifecycleListener {

    /** the velocity of a played key */
    public static final int VELOCITY = 100;

    public final PianoActivity activity;

    public final int kind;

    public PianoController controller;

    public boolean enabled;

    /** told of each key after it sounded; null for none */
    public PianoListener callback;

    public PianoEventHandler(PianoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The recorder's MIDI instrument; the piano settings' instrument while the recorder has none. */
    public int getProgram() {
        if (controller != null && controller.midiRecorder != null && controller.midiRecorder.midiInstrument >= 0) {
            return controller.midiRecorder.midiInstrument;
        }
        return AppModels.getPiano().minInst;
    }

    @Override
    public void onKeyPressed(int tone) {
        if (!enabled) {
            return;
        }
        activity.getLifecycleHelper().sendNote(tone, VELOCITY, getProgram(), true);
        if (callback != null) {
            callback.onKeyPressed(tone);
        }
    }

    @Override
    public void onKeyReleased(int tone) {
        if (!enabled) {
            return;
        }
        activity.getLifecycleHelper().sendNote(tone, 0, getProgram(), false);
        if (callback != null) {
            callback.onKeyReleased(tone);
        }
    }

    @Override
    public void onResume() {
        enabled = true;
    }

    @Override
    public void onPause() {
        enabled = false;
    }
}
