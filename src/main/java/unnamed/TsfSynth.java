/*
 * write parses raw MIDI bytes into per-channel program, volume and sustain state and a list of
 * voices; render mixes those voices into 16-bit mono samples, and a thread started by start feeds
 * them to an AudioTrack. create must succeed before start does anything; stop ends the thread and
 * then releases the track, and destroy also drops every voice. write, render and the lifecycle
 * steps share the object's lock, so MIDI input from another thread never changes the voice list
 * during a mix.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Stand-in for the app's SoundFont synthesizer (de.bravitro.droid.midi.TsfSynth, missing from the
 * tree), the built-in synthesizer behind Settings3.createSynth (the MIDI driver, kind 4): takes MIDI
 * messages (note on/off, program, volume, sustain, all notes off) and plays the sounding notes
 * through an AudioTrack.
 * <p>
 * create() opens the SoundFont file the settings name and accepts only a RIFF "sfbk" file, as the
 * callers expect a failed load to turn the high-quality sound off again. The notes are rendered
 * as plain tones (percussion channel 10 as short noise bursts), not from the font's samples.
 */
public class TsfSynth {

    /**
     * Zero-based index, which is channel 10 in one-based MIDI numbering.
     */
    public static final int PERCUSSION_CHANNEL = 9;
    /**
     * Once this many voices sound, noteOn drops the oldest one at index 0.
     */
    private static final int MAX_VOICES = 64;
    private static final double ATTACK_SECONDS = 0.005d;
    private static final double RELEASE_SECONDS = 0.1d;
    private static final double DRUM_DECAY_SECONDS = 0.15d;

    /**
     * step is the phase advance per frame in cycles; level is the envelope from 0 to 1; started
     * keeps a voice from being dropped before its first rendered frame.
     */
    private static final class Voice {
        int channel;
        int key;
        double step;
        double phase;
        double amplitude;
        double level;
        boolean held = true;
        boolean sustained;
        boolean started;
    }

    private final ArrayList<Voice> voices = new ArrayList<>();
    /**
     * Indexed by the status byte's low nibble, so 0 to 15 always fits.
     */
    private final int[] programs = new int[16];
    private final int[] volumes = new int[16];
    private final boolean[] sustain = new boolean[16];
    /**
     * A fixed seed gives the same drum noise sequence on every run.
     */
    private final Random noise = new Random(1);

    private int sampleRate;
    private int bufferFrames;
    private boolean created;
    /**
     * volatile because the render thread reads it without the lock.
     */
    private volatile boolean running;
    private AudioTrack track;
    private Thread thread;

    public TsfSynth() {
        for (int i = 0; i < 16; i++) {
            volumes[i] = 100;
        }
    }

    /** Opens the SoundFont; false if it is missing or no SoundFont. */
    public boolean create(String soundFontPath, int sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.bufferFrames = bufferSize;
        // Cleared first, so a failed call leaves start as a no-op.
        created = false;
        if (soundFontPath == null) {
            return false;
        }
        // Bytes 0 to 3 hold the RIFF chunk id and bytes 8 to 11 hold the form type; the size field
        // in bytes 4 to 7 is not checked.
        byte[] header = new byte[12];
        try (InputStream in = new FileInputStream(soundFontPath)) {
            int read = 0;
            // read may return fewer bytes than asked, so it loops; a file shorter than 12 bytes
            // returns false.
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) {
                    return false;
                }
                read += n;
            }
        } catch (IOException e) {
            return false;
        }
        created = "RIFF".equals(new String(header, 0, 4, java.nio.charset.StandardCharsets.US_ASCII))
                && "sfbk".equals(new String(header, 8, 4, java.nio.charset.StandardCharsets.US_ASCII));
        return created;
    }

    /** Starts the audio output; does nothing before a successful create or while running. */
    public synchronized void start() {
        if (!created || running) {
            return;
        }
        int minBytes = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBytes, bufferFrames * 4), AudioTrack.MODE_STREAM);
        track.play();
        running = true;
        // Captured so the loop never reads the field, which stop sets to null.
        final AudioTrack out = track;
        thread = new Thread(() -> {
            short[] buffer = new short[Math.max(bufferFrames, 64)];
            while (running) {
                // render holds the lock only while mixing; the blocking stream write runs outside
                // it and paces the loop.
                render(buffer, buffer.length);
                out.write(buffer, 0, buffer.length);
            }
        }, "TsfSynth");
        thread.start();
    }

    public void stop() {
        Thread playing;
        // Only the flag and the thread change under the lock; the join happens outside it, because
        // the render thread needs the lock to finish its current chunk.
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
            playing = thread;
            thread = null;
        }
        try {
            // Waits at most one second; after that the track is stopped whether or not the thread
            // has ended.
            playing.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            track.stop();
            track.release();
            track = null;
        }
    }

    public void destroy() {
        stop();
        synchronized (this) {
            voices.clear();
            created = false;
        }
    }

    /** Plays the MIDI messages in data (running status allowed, system messages skipped). */
    public synchronized void write(byte[] data) {
        // Status 0 means no status byte has been seen yet, so leading data bytes are skipped one
        // at a time.
        int status = 0;
        int i = 0;
        while (i < data.length) {
            int b = data[i] & 0xFF;
            if (b >= 0xF0) {
                // system exclusive runs to its end byte; other system messages are skipped alone
                i++;
                if (b == 0xF0) {
                    while (i < data.length && (data[i] & 0xFF) != 0xF7) {
                        i++;
                    }
                    // Also steps past the F7 byte; without an F7, i runs past the end and the loop
                    // ends.
                    i++;
                }
                continue;
            }
            if (b >= 0x80) {
                status = b;
                i++;
            }
            if (status == 0) {
                i++;
                continue;
            }
            int type = status & 0xF0;
            int channel = status & 0x0F;
            // Program change and channel pressure carry one data byte, all other types two; for
            // example, C3 05 sets channel 3 to program 5.
            int length = type == 0xC0 || type == 0xD0 ? 1 : 2;
            // A message cut off at the end is dropped, and its status does not carry over to the
            // next call.
            if (i + length > data.length) {
                return;
            }
            int d1 = data[i] & 0x7F;
            int d2 = length == 2 ? data[i + 1] & 0x7F : 0;
            i += length;
            switch (type) {
                case 0x90:
                    // Velocity 0 in a note-on counts as a note-off.
                    if (d2 > 0) {
                        noteOn(channel, d1, d2);
                    } else {
                        noteOff(channel, d1);
                    }
                    break;
                case 0x80:
                    noteOff(channel, d1);
                    break;
                case 0xB0:
                    controlChange(channel, d1, d2);
                    break;
                case 0xC0:
                    programs[channel] = d1;
                    break;
                // Pitch bend, key pressure and channel pressure are consumed and ignored.
                default:
                    break;
            }
        }
    }

    private void noteOn(int channel, int key, int velocity) {
        if (voices.size() >= MAX_VOICES) {
            voices.remove(0);
        }
        Voice voice = new Voice();
        voice.channel = channel;
        voice.key = key;
        // Equal temperament from key 69 at 440 Hz: key 60 gives about 261.6 Hz, a step of about
        // 0.00593 at 44100 Hz.
        voice.step = 440.0d * Math.pow(2.0d, (key - 69) / 12.0d) / sampleRate;
        // At velocity 127 the peak is 0.25, so about four loud voices reach full scale before
        // clipping.
        voice.amplitude = 0.25d * velocity / 127.0d;
        voices.add(voice);
    }

    private void noteOff(int channel, int key) {
        for (Voice voice : voices) {
            // Every held voice with this key is released, because repeated note-ons each add a
            // voice.
            if (voice.channel == channel && voice.key == key && voice.held) {
                voice.held = false;
                // If the pedal is down, the voice keeps sounding until the pedal goes up.
                voice.sustained = sustain[channel];
            }
        }
    }

    private void controlChange(int channel, int controller, int value) {
        switch (controller) {
            case 7:
                volumes[channel] = value;
                break;
            case 64:
                sustain[channel] = value >= 64;
                // Pedal up clears sustained on the channel; already released voices start fading,
                // while held ones stay.
                if (!sustain[channel]) {
                    for (Voice voice : voices) {
                        if (voice.channel == channel) {
                            voice.sustained = false;
                        }
                    }
                }
                break;
            case 0x78:
                // all sound off: silent at once
                voices.removeIf(voice -> voice.channel == channel);
                break;
            case 0x7B:
                // all notes off: released, fading out
                for (Voice voice : voices) {
                    if (voice.channel == channel) {
                        voice.held = false;
                        voice.sustained = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    /** Mixes the sounding notes into frames samples of out; notes that have faded out end. */
    public synchronized void render(short[] out, int frames) {
        // attack is added per frame, so full level comes after about 220 frames at 44100 Hz;
        // release and drumDecay are per-frame factors that fall by e^-5 over 0.1 s and 0.15 s.
        double attack = 1.0d / (ATTACK_SECONDS * sampleRate);
        double release = Math.exp(-1.0d / (RELEASE_SECONDS * sampleRate / 5.0d));
        double drumDecay = Math.exp(-1.0d / (DRUM_DECAY_SECONDS * sampleRate / 5.0d));
        for (int f = 0; f < frames; f++) {
            double sum = 0.0d;
            for (Voice voice : voices) {
                boolean drum = voice.channel == PERCUSSION_CHANNEL;
                if (drum) {
                    // Drums start at full level and decay regardless of note-off.
                    voice.level = voice.started ? voice.level * drumDecay : 1.0d;
                } else if (voice.held || voice.sustained) {
                    voice.level = Math.min(1.0d, voice.level + attack);
                } else {
                    voice.level *= release;
                }
                voice.started = true;
                double wave = drum ? noise.nextDouble() * 2.0d - 1.0d : Math.sin(2.0d * Math.PI * voice.phase);
                voice.phase += voice.step;
                if (voice.phase >= 1.0d) {
                    voice.phase -= 1.0d;
                }
                // With velocity 127, volume 100 and full level, the peak is 0.25 * 100 / 127,
                // about 0.197.
                sum += wave * voice.amplitude * voice.level * volumes[voice.channel] / 127.0d;
            }
            // Clamps the mix to the short range; a sum of 1.2 would give 39321, which is limited
            // to 32767.
            out[f] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sum * Short.MAX_VALUE)));
        }
        // Drums go about 0.28 s after their first frame; a released note falls from level 1 below
        // 1e-4 in about 0.18 s.
        voices.removeIf(voice -> voice.level < 1.0e-4d && voice.started
                && (voice.channel == PERCUSSION_CHANNEL || !voice.held && !voice.sustained));
    }
}
