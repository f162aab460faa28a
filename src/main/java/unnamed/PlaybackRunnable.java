package unnamed;

import de.bravitro.droid.midi.recording.MidiRecorderCC;

import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

/**
 * The playback thread of a MIDI recording (RecordingPlayer): sends the time-ordered events of
 * the recording to the player's synth when their time comes, from a start position in
 * microseconds. Setup events at time zero (controllers, programs) are always sent; notes and
 * controllers before the start position are skipped. Notes light their piano key on the recorder
 * view while they sound. At the end the recording starts over when the player loops, else the
 * player stops itself.
 */
public final class PlaybackRunnable implements Runnable {

    public final RecordingPlayer position;
    public final Timed timed;
    public final long startMicros;

    public PlaybackRunnable(RecordingPlayer position, Timed timed, long startMicros) {
        this.position = position;
        this.timed = timed;
        this.startMicros = startMicros;
    }

    @Override
    public void run() {
        RecordingPlayer pos = position;
        ArrayList events = (ArrayList) timed.source;
        long from = startMicros;
        while (pos.playing) {
            pos.startNanos = System.nanoTime() - from * 1000L;
            for (Object item : events) {
                ByteSlice event = (ByteSlice) item;
                if (event.bytes == null) {
                    continue;
                }
                boolean note = event.index >= 0;
                if (event.timestamp < from && (note || event.timestamp > 0L)) {
                    continue;
                }
                if (!waitUntil(pos, event.timestamp)) {
                    return;
                }
                pos.player.sendBytes(event.bytes);
                MidiRecorderCC view = pos.recorder;
                if (note && view != null) {
                    // event.length holds the track index, event.index the pitch
                    int track = event.length;
                    int pitch = event.index;
                    boolean on = event.flagged;
                    pos.handler.post(() -> view.highlightNote(track, pitch, on));
                }
            }
            if (!waitUntil(pos, timed.timestamp)) {
                return;
            }
            if (!pos.loop) {
                break;
            }
            from = 0L;
        }
        if (pos.playing) {
            // the end of the recording: the player stops itself (and tells the recorder view)
            pos.stop();
        }
    }

    /**
     * Waits until the given time of the recording; stopThread wakes the thread early. Returns
     * false when playback was stopped meanwhile.
     */
    private static boolean waitUntil(RecordingPlayer pos, long micros) {
        long wait = pos.startNanos + micros * 1000L - System.nanoTime();
        while (wait > 0L && pos.playing) {
            LockSupport.parkNanos(wait);
            wait = pos.startNanos + micros * 1000L - System.nanoTime();
        }
        return pos.playing;
    }
}
