package unnamed;

import android.view.View;

import de.bravitro.droid.R;
import de.bravitro.droid.midi.recording.MidiRecorderCC;
import de.bravitro.droid.piano.PianoActivity;
import de.bravitro.droid.piano.PianoView;

/**
 * The keyboard of the piano screen: finds the piano view once the screen has its content, lets
 * the event handler sound its keys, shows a chosen scale on it, and keeps what the MIDI recorder
 * records as the screen's current recording.
 */
public final class PianoController implements ScreenLifecycleListener {

    public final PianoActivity activity;

    public final int kind;

    /** the screen's piano view; looked up on first use */
    public View pianoView;

    public MidiRecorderCC midiRecorder;

    public PianoEventHandler eventHandler;

    public PianoController(PianoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The piano view, or null before the screen has its content. */
    public PianoView getPianoView() {
        if (pianoView == null) {
            pianoView = activity.findViewById(R.id.pianoView);
        }
        return (PianoView) pianoView;
    }

    @Override
    public void onResume() {
        PianoView piano = getPianoView();
        if (piano != null && eventHandler != null) {
            piano.setPianoListener(eventHandler);
        }
    }

    public void updateUI() {
        PianoView piano = getPianoView();
        if (piano != null) {
            piano.invalidate();
        }
    }

    /** The piano has no menu items of its own; the screen and the recorder handle them. */
    public boolean accepts(int itemId) {
        return false;
    }

    /** Shows the scale's keys on the piano and the scale's name in the screen's title. */
    public void setScale(Scale scale) {
        PianoView piano = getPianoView();
        if (piano == null) {
            App.logger.error("Error setScale: pianoView is null");
            return;
        }
        piano.setScale(scale);
        activity.updateUI();
    }

    /** Loads a stored recording into the recorder without storing it again. */
    public void setRecording(MidiRecording recording) {
        if (midiRecorder != null) {
            midiRecorder.setSong(recording, false);
        }
    }

    /** Keeps the song as the screen's current MIDI recording. */
    public void storeRecording(MidiRecording song) {
        AppModels.getMidiRecording().setCurrentRecording(song);
    }

    /**
     * A recording has just ended, and the playback that ran with it: the keys the playback
     * highlighted are released on the piano, keys held by touch stay pressed.
     */
    public void applyRecording(MidiRecording recording) {
        PianoView piano = getPianoView();
        if (piano != null && !piano.highlightedTones.isEmpty()) {
            piano.highlightedTones.clear();
            for (PianoKey key : piano.allKeys) {
                if (!key.selected) {
                    key.setDrawableState(PianoView.STATE_NOT_PRESSED);
                }
            }
            piano.invalidate();
        }
    }
}
