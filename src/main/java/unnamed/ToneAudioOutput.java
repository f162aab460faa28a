package unnamed;

import android.media.AudioTrack;

/**
 * Streams the tone generator's samples into an AudioTrack: a thread (see ToneGeneratorActivity
 * .startTone) fills the buffer from the playback state and writes it until playback is stopped.
 */
public class ToneAudioOutput implements Runnable {

    /** samples per write, about 23 ms at 44100 Hz */
    public static final int BUFFER_SAMPLES = 1024;

    public final PlaybackState source;
    public final short[] buffer = new short[BUFFER_SAMPLES];
    public volatile AudioTrack audioTrack;
    public Thread playbackThread;

    public ToneAudioOutput(PlaybackState source) {
        this.source = source;
    }

    /** Fills the buffer with the next samples. */
    public void fill() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = source.nextSample();
        }
    }

    @Override
    public void run() {
        AudioTrack track;
        while ((track = audioTrack) != null && !Thread.currentThread().isInterrupted()) {
            fill();
            if (track.write(buffer, 0, buffer.length) < 0) {
                break;
            }
        }
    }

    /** Ends the writing thread and releases the track. */
    public void stopPlayback() {
        AudioTrack track = audioTrack;
        audioTrack = null;
        Thread thread = playbackThread;
        playbackThread = null;
        if (thread != null) {
            thread.interrupt();
        }
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            track.release();
        }
    }
}
