/*
 * Runs one of several small jobs on `target`, chosen by `kind`, for audio playback, chord
 * analysis, metronome, recording and timer screens. Most branches reschedule themselves by posting
 * this same runnable back to a `Handler`, so one instance acts as a repeating tick until a branch
 * stops posting it. The kind 4 branch instead loops on its own thread. It captures audio, runs an
 * in-place radix-2 FFT, builds a 12-note profile and passes the result to the UI through a lazily
 * created kind 5 runner. Any kind without its own case is treated as a `TimerCC` tick.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;

import de.ralribex.spotify.player.SpotifyPlayerCC;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.analyser.ChordAnalyserActivity;
import de.bravitro.droid.metro.MetronomeView;
import de.bravitro.droid.midi.recording.MidiRecorderCC;
import de.bravitro.droid.notepad.VisualizerView;
import de.bravitro.droid.timer.TimerActivity;
import de.bravitro.droid.timer.TimerCC;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind}, on {@code target}.
 */
public final class TaskRunner4 implements Runnable {
    /**
     * Selects the branch in `run`. Values without a matching case fall through to the default
     * timer branch.
     */
    public final int kind;
    /**
     * Cast in `run` to the type the chosen `kind` expects, so a mismatched pair fails with
     * `ClassCastException` only when it runs.
     */
    public final Object target;

    public TaskRunner4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AudioPlayerCC player = (AudioPlayerCC) this.target;
                // Posting the next tick first, one second ahead on the uptime clock, keeps the
                // loop alive whatever the checks below decide.
                player.handler.postAtTime(this, SystemClock.uptimeMillis() + 1000L);
                // Both marks form a loop. Only when both are set and the position passes the end
                // mark does playback jump back. For example, with start 5000, end 12000 and
                // position 12500, it seeks to 5000.
                if (player.startMark != null || player.endMark != null) {
                    MediaPlayerWrapper playback = player.player;
                    if (playback.isReady()) {
                        int position = playback.getPosition();
                        if (player.startMark != null) {
                            Integer endMark = player.endMark;
                            if (endMark != null && position > endMark.intValue()) {
                                player.seekTo(player.startMark);
                                int startMark = player.startMark;
                                // The listener is told to scroll only while `pendingUpdate` is
                                // set, even though the seek has already happened.
                                if (player.pendingUpdate) {
                                    PlayerPositionListener listener = player.playerPositionListener;
                                    if (listener != null) {
                                        listener.scrollToTime(startMark);
                                    }
                                }
                            }
                        }
                    }
                }
                // Refresh runs on every tick, whether or not a seek happened.
                player.refresh();
                return;
            }
            case 4: {
                AudioAnalyser detector = (AudioAnalyser) this.target;
                // Sets the period of one detection pass. With `detectionRate` 3 this is 1000 / 4 =
                // 250 ms, and a rate of 0 gives 1000 ms rather than a division by zero.
                int intervalMillis = 1000 / (AppModels.getSongAnalyzer().detectionRate + 1);
                System.currentTimeMillis();
                // Exits when the thread is interrupted, when audio capture throws, or when the
                // sleep below is interrupted.
                while (!Thread.interrupted()) {
                    // The deadline is taken before the work, so the period includes processing
                    // time.
                    long nextRun = System.currentTimeMillis() + intervalMillis;
                    App.logger.debug("Starting to detect chords");
                    long detectStart = System.currentTimeMillis();
                    detector.currentBuffer.resetWav();
                    try {
                        detector.recorder.fillLatest(detector.currentBuffer.samples);
                    } catch (Exception e) {
                        App.logger.error("InterruptedException for getting audio data.");
                        e.printStackTrace();
                        break;
                    }
                    long fftStart = System.currentTimeMillis();
                    GridState analysis = (GridState) detector.currentBuffer;
                    int maxFrequency = detector.maxFrequency;
                    // `rows` holds the upper frequency bound and `columns` the lower bound for
                    // this pass. They are clamped next: a lower bound outside 20 to 10000 becomes
                    // 20, and an upper bound above 10000 or below the lower bound becomes 10000.
                    analysis.rows = maxFrequency;
                    PeakTracker spectrum = analysis.noteSet;
                    int minFrequency = detector.minFrequency;
                    analysis.columns = minFrequency;
                    double[] data = analysis.levels;
                    short[] samples = analysis.samples;
                    if (minFrequency < 20 || minFrequency > 10000) {
                        analysis.columns = 20;
                    }
                    if (maxFrequency > 10000 || maxFrequency < analysis.columns) {
                        analysis.rows = 10000;
                    }
                    int upperFrequency = analysis.rows;
                    int length = samples.length;
                    // Decimation step: sampling at 2.5 times the upper bound. Because the upper
                    // bound is at most 10000, `sampleWindow` is at most 25000 and `step` is at
                    // least 1. For example, an upper bound of 2000 gives 5000 and a step of 44100
                    // / 5000 = 8.
                    double sampleWindow = upperFrequency * 2.5;
                    int step = 44100 / (int) sampleWindow;
                    int size;
                    // The three loops settle on a power of two no larger than `length / step`, so
                    // the strided reads below stay inside `samples`. With step 8 and 44100
                    // samples, `maxSize` is 5512 and the size goes 8192, then 16384 stops the
                    // doubling, then it halves to 4096.
                    for (size = 16; size < sampleWindow; size *= 2) {}
                    int maxSize = length / step;
                    while (true) {
                        int doubled = size * 2;
                        if (doubled >= maxSize) {
                            break;
                        }
                        size = doubled;
                    }
                    for (; size > maxSize; size /= 2) {}
                    int[] sizes = {size, step};
                    // `frameCount` now holds the FFT size and `currentFrame` the decimation step.
                    // Later code reads both.
                    analysis.frameCount = sizes[0];
                    analysis.currentFrame = sizes[1];
                    int sampleIndex = 0;
                    int fftSize;
                    while (true) {
                        fftSize = analysis.frameCount;
                        if (sampleIndex >= fftSize) {
                            break;
                        }
                        // Takes every `step`-th sample as the real part, with a zero imaginary
                        // part, so `data` holds interleaved real/imaginary pairs.
                        short sample = samples[analysis.currentFrame * sampleIndex];
                        int slot = sampleIndex * 2;
                        data[slot] = sample;
                        data[slot + 1] = 0.0;
                        sampleIndex++;
                    }
                    // Bit-reversal reordering of the interleaved complex data
                    int dataLength = fftSize << 1;
                    // `i` and `j` are 1-based odd indices: a pair's real part sits at index − 1
                    // and its imaginary part at the index itself. `j` walks the bit-reversed order
                    // of `i`.
                    int j = 1;
                    for (int i = 1; i < dataLength; i += 2) {
                        if (j > i) {
                            int jReal = j - 1;
                            double tempReal = data[jReal];
                            int iReal = i - 1;
                            data[jReal] = data[iReal];
                            data[iReal] = tempReal;
                            double tempImag = data[j];
                            data[j] = data[i];
                            data[i] = tempImag;
                        }
                        int m = fftSize;
                        // Carry step of the reversed counter: starting from half the data length,
                        // subtract while `j` exceeds `m`, then add the stopping `m`.
                        for (; m >= 2 && j > m; j -= m, m >>= 1) {}
                        j += m;
                    }
                    // Butterfly passes of the radix-2 FFT
                    int span = 2;
                    while (true) {
                        double wReal = 1.0;
                        // `span` doubles from 2 until it reaches `dataLength`. Each pass merges
                        // neighbouring blocks of `span` doubles into blocks twice as long.
                        if (dataLength <= span) {
                            break;
                        }
                        int stride = span << 1;
                        // The negative angle of −2π/span gives the forward transform direction.
                        double theta = -(6.283185307179586 / span);
                        double sinHalf = Math.sin(theta * 0.5);
                        // `wpReal` equals cos θ − 1, written as −2·sin²(θ/2), so the twiddle
                        // recurrence below keeps precision for small angles.
                        double wpReal = -2.0 * sinHalf * sinHalf;
                        double wpImag = Math.sin(theta);
                        int m = 1;
                        double wImag = 0.0;
                        while (m < span) {
                            for (int i = m; i <= dataLength; i += stride) {
                                int jImag = i + span;
                                int jReal = jImag - 1;
                                double re = data[jReal];
                                double im = data[jImag];
                                double tempReal = wReal * re - wImag * im;
                                double tempImag = re * wImag + im * wReal;
                                int iReal = i - 1;
                                data[jReal] = data[iReal] - tempReal;
                                data[jImag] = data[i] - tempImag;
                                data[iReal] += tempReal;
                                data[i] += tempImag;
                            }
                            // Rotates the twiddle factor by θ through w += w·wp, rather than
                            // calling sin and cos for every group.
                            double nextReal = wReal * wpReal - wImag * wpImag + wReal;
                            wImag = wReal * wpImag + wImag * wpReal + wImag;
                            m += 2;
                            wReal = nextReal;
                        }
                        span = stride;
                    }
                    // Effective sampling rate after decimation. A step of 8 gives 5512 Hz, so with
                    // 4096 points each bin spans about 1.35 Hz.
                    int effectiveRate = 44100 / analysis.currentFrame;
                    int fftLength = analysis.frameCount;
                    double lowFrequency = analysis.columns * 1.0;
                    double lengthValue = fftLength;
                    double rateValue = effectiveRate;
                    // First and last bins covering the frequency bounds. A lower bound of 20 at
                    // 5512 Hz and 4096 points gives round(14.86) = 15, and the last bin is capped
                    // at `fftLength` − 1.
                    int bin = (int) Math.round(lowFrequency * lengthValue / rateValue);
                    int lastBin = Math.min(fftLength - 1, (int) Math.round(analysis.rows * 1.0 * lengthValue / rateValue));
                    double total = 0.0;
                    for (; bin <= lastBin; bin++) {
                        double frequency = bin * 1.0 * rateValue / lengthValue;
                        int slot = bin * 2;
                        double realSquared = Math.pow(data[slot], 2.0);
                        // Dividing the bin amplitude by its frequency weights the spectrum toward
                        // lower bins. An infinite result from a zero frequency is reset to 0.
                        double magnitude = Math.pow(Math.pow(data[slot + 1], 2.0) + realSquared, 0.5) / frequency;
                        if (Double.isInfinite(magnitude)) {
                            magnitude = 0.0;
                        }
                        ComplexNumber[] bins = analysis.sampleArray;
                        // `currentBeat` counts the entries written into `sampleArray` and is the
                        // divisor for the mean volume computed after the loop.
                        int binCount = analysis.currentBeat;
                        ComplexNumber binEntry = bins[binCount];
                        binEntry.frequency = frequency;
                        analysis.currentBeat = binCount + 1;
                        binEntry.magnitude = magnitude;
                        spectrum.addPeak(magnitude, frequency);
                        total += magnitude;
                    }
                    analysis.volume = total / analysis.currentBeat;
                    // `lastKey` gives the greatest key of the sorted peak map. That key and its
                    // mapped value are stored on the analysis.
                    Double peakKey = spectrum.lastKey();
                    analysis.swing = peakKey;
                    analysis.tempo = spectrum.get(peakKey);
                    ColorTable profile = new ColorTable('\0', 7);
                    profile.values = new int[12];
                    TreeMap map = new TreeMap<>(spectrum);
                    Double minimum = Double.MAX_VALUE;
                    // For each entry, the value is mapped to a note index and the key, truncated
                    // to int, is summed into its pitch class, `note % 12`. Because the running
                    // minimum is updated before the comparison, `rootNote` ends as the note of the
                    // smallest value, the latest one among ties.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        Double value = (Double) entry.getValue();
                        minimum = Math.min(minimum.doubleValue(), value.doubleValue());
                        int note = NoteNames.noteIndex(value);
                        if (value.doubleValue() == minimum.doubleValue()) {
                            profile.rootNote = note;
                        }
                        int intValue = ((Double) entry.getKey()).intValue();
                        ((int[]) profile.values)[note % 12] += intValue;
                    }
                    analysis.player = profile;
                    // The finished analysis is published to the activity. Only one kind 5 runner
                    // is created and then reused, and `runOnUiThread` runs its `updateUI` on the
                    // UI thread.
                    ChordAnalyserActivity activity = (ChordAnalyserActivity) detector.listener;
                    activity.spectrumData = analysis;
                    if (activity.displayTask == null) {
                        activity.displayTask = new TaskRunner4(5, activity);
                    }
                    activity.runOnUiThread(activity.displayTask);
                    App.logger.info("FFT : " + analysis.tempo + " - " + (System.currentTimeMillis() - fftStart));
                    App.logger.info("Chords detected in: " + (System.currentTimeMillis() - detectStart));
                    // Moves to the next buffer in the ring, wrapping to 0, so the next pass fills
                    // a different buffer than the one just handed to the UI.
                    int nextIndex = ++detector.bufferIndex;
                    AudioBuffer[] buffers = detector.buffers;
                    if (nextIndex >= buffers.length) {
                        detector.bufferIndex = 0;
                    }
                    detector.currentBuffer = buffers[detector.bufferIndex];
                    // Sleeps only for what is left of the period. If processing overran, the next
                    // pass starts at once.
                    long wait = nextRun - System.currentTimeMillis();
                    if (wait > 0L) {
                        try {
                            Thread.sleep(wait);
                        } catch (InterruptedException e) { break; }
                    }
                }
                App.logger.debug("ChordAnalyser interrupted.");
                return;
            }
            // UI half of the chord pipeline, posted by the kind 4 loop.
            case 5:
                ((ChordAnalyserActivity) this.target).updateUI();
                return;
            case 15:
                ((View) this.target).requestLayout();
                return;
            case 18: {
                // One metronome tick. It advances the beat, wrapping to 0 at `beatCount`, plays
                // the beat's sound and reposts itself.
                Metronome ticker = (Metronome) this.target;
                Handler handler = ticker.handler;
                int beatIndex = ++ticker.beat;
                BeatPattern pattern = ticker.pattern;
                int beatCount = pattern.beatCount;
                if (beatIndex >= beatCount) {
                    ticker.beat = 0;
                }
                // In speed-trainer mode `counter` counts bars, growing when the beat wraps to 0.
                // Once it exceeds `barsPerStep`, the tempo changes by `bpmStep`, is clamped to 4
                // to 300, and the interval is recomputed. For example, 120 bpm gives 500 ms.
                if (ticker.speedTrainer) {
                    if (ticker.beat == 0) {
                        ticker.counter++;
                    }
                    if (ticker.counter > ticker.barsPerStep) {
                        ticker.counter = 1;
                        int bpm = ticker.bpm + ticker.bpmStep;
                        ticker.bpm = bpm;
                        if (bpm > 300) {
                            ticker.bpm = 300;
                        } else if (bpm < 4) {
                            ticker.bpm = 4;
                        }
                        ticker.beatInterval = 60000 / ticker.bpm;
                        // `step` counts tempo changes. Past `maxSteps` the tick removes its
                        // callbacks, stops the active note and returns without reposting, which
                        // ends the metronome.
                        if (++ticker.step > ticker.maxSteps) {
                            handler.removeCallbacks(ticker.tickRunnable);
                            ChordPlayer metronome = App.metronome;
                            metronome.stopActiveNote(metronome.getSynth());
                            return;
                        }
                    }
                    // The next time is advanced from the previous scheduled time, not from now, so
                    // handler lateness does not pile up. Without the trainer the interval comes
                    // from the pattern, for example 60000 / 90 = 666 ms by integer division.
                    ticker.nextTickTime += (long) ticker.beatInterval;
                } else {
                    ticker.nextTickTime += (long) (60000 / pattern.bpm);
                }
                if (!ticker.settings.muteEnabled) {
                    int index = ticker.beat;
                    Beat[] beats = pattern.beats;
                    Beat beat;
                    // Indexes above `beatCount` fall back to the first beat.
                    if (index > beatCount) {
                        beat = beats[0];
                    } else {
                        beat = beats[index];
                    }
                    // Accented beats use the pattern's accent sound, and all other beats use its
                    // normal sound.
                    LoopMarker sound = beat.accented ? pattern.accentSound : pattern.normalSound;
                    App.metronome.playNote(sound, beat.accented);
                }
                if (ticker.settings.vibrateInput) {
                    ((Vibrator) App.vibrator.context.getSystemService("vibrator")).vibrate(50L);
                }
                // Reposts at the absolute scheduled time, keeping the beat on a fixed grid.
                handler.postAtTime(this, ticker.nextTickTime);
                return;
            }
            case 19: {
                MetronomeView view = (MetronomeView) this.target;
                // Restores the normal background. `postInvalidate` lets this redraw request come
                // from any thread.
                view.backgroundColor = view.normalBackgroundColor;
                App.logger.debug("Set background to normal: " + view.backgroundColor);
                view.postInvalidate();
                return;
            }
            case 20: {
                MidiRecorderCC recorder = (MidiRecorderCC) this.target;
                // Polls every 100 ms while the player is playing or the recorder has
                // `pendingUpdate` set. Otherwise it stops rescheduling.
                recorder.updateProgress();
                if (MidiRecorderCC.playerOf((MidiRecorderCC) this.target).playing || MidiRecorderCC.recorderOf((MidiRecorderCC) this.target).pendingUpdate) {
                    ((MidiRecorderCC) this.target).handler.postDelayed(this, 100L);
                }
                return;
            }
            case 21:
                // Rethrows the target exception wrapped in a `RuntimeException` on whichever
                // thread runs this.
                throw new RuntimeException((Exception) this.target);
            case 22: {
                // While `recording` is `Boolean.TRUE`, it samples the recorder's peak amplitude
                // about every 32 ms. The visualizer keeps a sliding window of at most `barSpacing`
                // values, dropping the oldest first.
                VoiceRecordDialog task = (VoiceRecordDialog) this.target;
                if (task.recording == Boolean.TRUE) {
                    int maxAmplitude = task.mediaRecorder.getMaxAmplitude();
                    VisualizerView visualizer = task.visualizer;
                    float amplitude = maxAmplitude;
                    ArrayList amplitudes = visualizer.amplitudes;
                    if (amplitudes.size() >= visualizer.barSpacing) {
                        amplitudes.remove(0);
                    }
                    amplitudes.add(Float.valueOf(amplitude));
                    task.visualizer.invalidate();
                    task.handler.postDelayed(this, 32L);
                }
                return;
            }
            case 24: {
                // Same loop check as kind 0, except it runs only while the player reports playing,
                // and the listener scroll is gated by `seeking`.
                SpotifyPlayerCC player = (SpotifyPlayerCC) this.target;
                SpotifyController playerModel = player.playerModel;
                player.handler.postAtTime(this, SystemClock.uptimeMillis() + 1000L);
                if ((player.startMarker != null || player.endMarker != null) && playerModel.playing) {
                    int position = playerModel.getPosition();
                    if (player.startMarker != null) {
                        Integer endMarker = player.endMarker;
                        if (endMarker != null && position > endMarker.intValue()) {
                            playerModel.seekTo(player.startMarker.intValue());
                            int startMarker = player.startMarker;
                            if (player.seeking) {
                                PlayerPositionListener listener = player.positionListener;
                                if (listener != null) {
                                    listener.scrollToTime(startMarker);
                                }
                            }
                        }
                    }
                }
                player.refresh();
                return;
            }
            case 28: {
                TimerActivity activity = (TimerActivity) this.target;
                activity.updateRemainingDisplay();
                long currentTimeMillis = System.currentTimeMillis();
                // Remaining time treats `duration` as an end timestamp on the wall clock.
                long remaining = AppModels.getTimer().duration - currentTimeMillis;
                App.logger.debug(StringFormat2.prefix(remaining, "RunRemain:       "));
                long delay;
                // Under one second the delay is the remaining time, so the final tick lands on the
                // end. Otherwise ticks follow a one-second grid: with `nextUpdateTime` 10000 and
                // now 10040, the delay is 960 and `nextUpdateTime` becomes 11000.
                if (remaining < 1000L) {
                    delay = remaining;
                } else {
                    long nextTick = activity.nextUpdateTime;
                    delay = nextTick - currentTimeMillis + 1000L;
                    activity.nextUpdateTime = nextTick + 1000L;
                }
                // Reposts while more than 100 ms remain. Otherwise it stops and reports the timer
                // as finished.
                if (remaining > 100L) {
                    activity.getMainHandler().postAtTime(this, SystemClock.uptimeMillis() + delay);
                } else {
                    activity.notifyTimerFinished();
                }
                return;
            }
            default: {
                // Fallback for every other `kind`, with the same grid-aligned scheduling as kind
                // 28, but using the `TimerCC` fields `endTime` and `lastTickTime`.
                TimerCC timer = (TimerCC) this.target;
                timer.updateTimeText();
                long currentTimeMillis = System.currentTimeMillis();
                long remaining = timer.endTime - currentTimeMillis;
                App.logger.debug(StringFormat2.prefix(remaining, "RunRemain:       "));
                long delay;
                if (remaining < 1000L) {
                    delay = remaining;
                } else {
                    long nextTick = timer.lastTickTime;
                    delay = nextTick - currentTimeMillis + 1000L;
                    timer.lastTickTime = nextTick + 1000L;
                }
                // Same stop rule as kind 28: it reposts above 100 ms remaining and otherwise calls
                // `finishTimer` without reposting.
                if (remaining > 100L) {
                    timer.handler.postAtTime(this, SystemClock.uptimeMillis() + delay);
                } else {
                    timer.finishTimer();
                }
                return;
            }
        }
    }

}
