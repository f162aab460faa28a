/*
 * A track that plays drum hits from a DrumMachine on each tick, scaling every note's velocity by
 * the global drum-machine volume. onTick reads the column of the tick's beat index and plays each
 * instrument whose beat in that column is on. Note durations come from the machine, with a fixed
 * fallback when no machine is set. Pause, start, stop and reset do nothing.
 */
package unnamed;

import de.ralribex.chords.drum.model.DrumBeat;
import de.ralribex.chords.drum.model.DrumInstrument;
import de.ralribex.chords.drum.model.DrumMachine;

public final class DrumMachineTrack extends TrackBase implements TrackListener {

    public DrumMachine machine;

    public DrumMachineTrack(int channel) {
        super(channel);
    }

    @Override
    public final NoteEvent createNoteEvent(DrumInstrument note) {
        NoteEvent event = super.createNoteEvent(note);
        // The velocity is multiplied before it is divided, so scaling keeps precision; for
        // example, velocity 100 at volume 64 gives 6400 / 127, about 50.
        event.velocity = event.velocity * AppModels.getDrumMachine().volume / 127;
        return event;
    }

    @Override
    public final int durationFor(DrumInstrument instrument) {
        DrumMachine dm = this.machine;
        if (dm != null) {
            return dm.getMinDuration(instrument.getMidiInstrument());
        }
        // Fallback duration, used while no machine is assigned.
        return 1500;
    }

    @Override
    public final void onPause(TickEvent tick) {
    }

    // ======== Track interface: processing ========

    @Override
    public final void onStart(TickEvent tick) {
    }

    @Override
    public final void onTick(TickEvent tick) {
        int beatNum = tick.beatIndex;
        DrumMachine dm = this.machine;
        if (dm == null) return;
        // Skips empty machines and beat indexes past the last beat, which also keeps
        // beats[i][beatNum] in range.
        if (dm.size() <= 0 || dm.getBeats() <= beatNum) return;

        DrumBeat[][] beats = dm.getDrumBeats();
        DrumInstrument[] instruments = dm.getDrumInstruments();
        // Rows of beats line up with instruments, so row i holds the hits of instruments[i].
        for (int i = 0; i < instruments.length; i++) {
            DrumBeat beat = beats[i][beatNum];
            if (beat != null && beat.isOn()) {
                this.play(instruments[i]);
            }
        }
    }

    @Override
    public final void onStop(TickEvent tick) {
    }

    @Override
    public final void onReset(TickEvent tick) {
    }
}
