package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import de.bravitro.droid.R;
import de.ralribex.chords.drum.model.DrumInstrument;

/**
 * The sound panel of the drum screens (kind 3): shows the selected instrument's drum sound,
 * velocity and volume, lets the user change them (the changes go to the drum kit editor or the
 * drum machine) and plays the instrument with them.
 */
public final class DrumPlayback extends FragmentBase implements SeekBar.OnSeekBarChangeListener {

    /** Programs above 1000 play on the MIDI percussion channel. */
    public static final int DRUM_PROGRAM = 1001;

    /** How long a played drum note is held, in milliseconds. */
    public static final int NOTE_LENGTH = 1000;

    public final int kind;
    /** the drum machine the panel edits (drum machine screen) */
    public Object target;
    /** the drum kit editor the panel edits (drum kit screen) */
    public DrumKitEditor editor;

    public int midiInstrument = DrumInstrument.DEFAULT_MIDI_INSTRUMENT;
    public int velocity = 100;
    public int volume = 127;

    public DrumPlayback(BaseActivity activity, int kind) {
        super(activity);
        this.kind = kind;
    }

    /** the editor on the drum kit screen, else the drum machine */
    public InstrumentEditListener getListener() {
        return editor != null ? editor : (InstrumentEditListener) target;
    }

    /** Shows the current values in the panel's views, where the screen has them. */
    @Override
    public void onSetup() {
        TextView instrumentView = (TextView) findView(R.id.drumInstrumentText);
        if (instrumentView != null) {
            instrumentView.setText(String.valueOf(midiInstrument));
        }
        bindSeekBar(R.id.drumVelocitySeekBar, velocity);
        bindSeekBar(R.id.drumVolumeSeekBar, volume);
    }

    public void bindSeekBar(int viewId, int value) {
        SeekBar seekBar = (SeekBar) findView(viewId);
        if (seekBar != null) {
            seekBar.setMax(127);
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setProgress(value);
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * Play (also asked for after an instrument was added) and the previous/next drum sound; the
     * sound steps through the percussion keys and wraps around at either end.
     */
    @Override
    public boolean accepts(int id) {
        switch (id) {
            case R.id.playActiveDrum:
            case 2131297603:
                play();
                return true;
            case R.id.drumInstrumentPrevious:
            case R.id.drumInstrumentNext: {
                int step = id == R.id.drumInstrumentNext ? 1 : -1;
                int range = DrumInstrument.LAST_MIDI_INSTRUMENT - DrumInstrument.DEFAULT_MIDI_INSTRUMENT + 1;
                int index = midiInstrument - DrumInstrument.DEFAULT_MIDI_INSTRUMENT + step;
                midiInstrument = DrumInstrument.DEFAULT_MIDI_INSTRUMENT + ((index % range) + range) % range;
                getListener().onMidiInstrumentChanged(midiInstrument);
                onSetup();
                play();
                host.updateUI();
                return true;
            }
            default:
                return false;
        }
    }

    /** the velocity the note is played with: the instrument's velocity scaled by its volume */
    public int getPlayVelocity() {
        return velocity * volume / 127;
    }

    public void play() {
        App.metronome.playNoteTimed(false, midiInstrument, DRUM_PROGRAM, NOTE_LENGTH, getPlayVelocity());
    }

    /** Plays the instrument with its own sound, velocity and volume. */
    public void playInstrument(MidiSoundInstrument instrument) {
        App.metronome.playNoteTimed(false, instrument.getMidiInstrument(), DRUM_PROGRAM, NOTE_LENGTH,
                instrument.getVelocity() * instrument.getVolume() / 127);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (seekBar.getId() == R.id.drumVelocitySeekBar) {
            velocity = progress;
            getListener().onVelocityChanged(progress);
        } else if (seekBar.getId() == R.id.drumVolumeSeekBar) {
            volume = progress;
            getListener().onVolumeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** The changed sound is played once the user lets go. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        play();
    }

    @Override
    public void onPause() {
        App.metronome.stopAll();
    }
}
