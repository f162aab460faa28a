/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz on the thread that calls run, and lets
 * another thread wait for the newest window of samples. run opens an AudioRecord and drives
 * readLoop, which appends chunks to the shared samples array at writePos, applies gain and queues
 * each read count as a wake-up signal. fillLatest waits on that queue until enough samples exist,
 * then copies the most recent ones under bufferLock. compactBuffer moves the newest bufferSize
 * samples to the front before the array would overflow. run makes up to five attempts, then clears
 * running and queues a final 0 so waiters stop.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import lombok.SneakyThrows;

public final class PcmRecorder implements Runnable {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG_MONO = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT_PCM_16BIT = AudioFormat.ENCODING_PCM_16BIT;


    /**
     * Number of newest samples that compactBuffer keeps at the front.
     */
    public final int bufferSize;
    /**
     * Carries read counts from readLoop to fillLatest; only their arrival matters, since
     * fillLatest ignores the values.
     */
    public final LinkedBlockingQueue sampleQueue;
    public final ReentrantLock bufferLock;

    public volatile AudioRecord audioRecord;
    public volatile boolean stopped;
    public volatile boolean running;
    public short[] samples;
    /**
     * Next free index in samples; volatile so fillLatest sees the reader's progress.
     */
    public volatile int writePos;

    /**
     * Lower bound in bytes for the buffer size given to the AudioRecord constructor.
     */
    public final int bufferCapacity = 32768;
    /**
     * Samples requested per read.
     */
    public final int chunkSize = 4096;
    /**
     * Length of samples in shorts: 8 seconds at 44100 Hz.
     */
    public final int maxBufferLength = 352800;
    /**
     * Multiplier applied to each chunk; at 1.0 the gain pass is skipped entirely.
     */
    public float gain;

    public PcmRecorder(int bufferSize) {
        this.bufferSize = bufferSize;
        this.sampleQueue = new LinkedBlockingQueue<>();
        this.bufferLock = new ReentrantLock();
        this.running = true;
        this.gain = 1.0f;
    }

    /**
     * Scales samples in place and clamps them to the 16-bit range instead of wrapping; for
     * example, 20000 at gain 2 gives 40000, which is stored as 32767. The end index is capped at
     * the array length.
     */
    public final void applyGain(int startIndex, int sampleCount) {
        int endIndex = Math.min(startIndex + sampleCount, samples.length);
        for (int i = startIndex; i < endIndex; i++) {
            float amplified = samples[i] * gain;
            if (amplified > Short.MAX_VALUE) {
                samples[i] = Short.MAX_VALUE;
            } else if (amplified < Short.MIN_VALUE) {
                samples[i] = Short.MIN_VALUE;
            } else {
                samples[i] = (short) amplified;
            }
        }
    }

    /**
     * Run at the start of each recording attempt: drops stale signals and allocates a fresh zeroed
     * array under the lock.
     */
    public final void resetBuffer() {
        bufferLock.lock();
        try {
            writePos = 0;
            sampleQueue.clear();
            this.samples = new short[this.maxBufferLength];
        } finally {
            bufferLock.unlock();
        }
    }

    /**
     * Waits up to 2 seconds per signal until writePos covers the target length, drains leftover
     * signals, then copies the last samples.length samples ending at writePos. Returns false on a
     * timeout, after recording stopped, or if compaction left too few samples.
     */
    @SneakyThrows
    public final boolean fillLatest(short[] samples) {
        if (!running) return false;

        Object e = sampleQueue.poll(2000L, TimeUnit.MILLISECONDS);

        if (e == null) {
            App.logger.warn("fillLatest: timeout waiting for first sample");
            return false;
        }

        // The final 0 offered by run also wakes this wait, and by then running is false.
        if (!running) return false;

        while (writePos < samples.length) {
            if (null == sampleQueue.poll(2000L, TimeUnit.MILLISECONDS)) {
                App.logger.warn("fillLatest: timeout waiting for more samples");
                return false;
            }
            if (!running) return false;
        }

        // Clearing the leftover signals makes the next call wait for fresh audio instead of
        // returning at once.
        while (sampleQueue.poll() != null) {
        }

        bufferLock.lock();
        try {
            // Checked again under the lock because compactBuffer may have lowered writePos after
            // the wait loop.
            if (writePos < samples.length) return false;
            // The parameter shadows the field; this.samples is the recording buffer being read.
            System.arraycopy(this.samples, writePos - samples.length, samples, 0, samples.length);
        } finally {
            bufferLock.unlock();
        }

        return true;
    }

    /**
     * Returns true to ask run for another attempt, either on ERROR_DEAD_OBJECT or after a
     * zero-length read and a 500 ms pause. Other errors, interruption, stopping or an exception
     * return false.
     */
    public final boolean readLoop() {
        try {
            while (!Thread.interrupted() && !stopped) {
                // Compacting before the read keeps a full chunk in range: with 352800 slots,
                // writePos 350000 plus 4096 would pass the end.
                if (writePos + chunkSize > this.maxBufferLength)
                    compactBuffer();

                if (App.logger.isDebugEnabled()) {
                    int length = samples.length;
                }
                int readSamples = audioRecord.read(samples, writePos, chunkSize);

                // Gain is applied before writePos advances, so fillLatest only copies amplified
                // samples.
                if (readSamples > 0 && gain != 1.0f) {
                    applyGain(writePos, readSamples);
                }

                if (readSamples < 0) {
                    App.logger.error("AudioRecord error: " + readSamples);
                    return (readSamples == AudioRecord.ERROR_DEAD_OBJECT);
                } else if (readSamples == 0) {
                    App.logger.warn("AudioRecord error: " + readSamples);
                    Thread.sleep(500);
                    return true;
                } else {
                    writePos += readSamples;
                    // Signalled after writePos advances, so a woken fillLatest sees the new
                    // position.
                    sampleQueue.put(readSamples);
                }
            }
        } catch (InterruptedException e) {
        } catch (Exception e) {
            App.logger.logException(e);
        }

        return false;
    }

    /**
     * stop and release are tried separately so a failing stop still releases; nulling the field
     * makes a second call do nothing.
     */
    public final void releaseRecord() {

        if (audioRecord == null) return;

        try {
            audioRecord.stop();
        } catch (Exception e) {
            App.logger.warn("AudioRecord.stop failed: " + e);
        }
        try {
            audioRecord.release();
        } catch (Exception e) {
            App.logger.warn("AudioRecord.release failed: " + e);
        }

        audioRecord = null;
    }

    /**
     * Example: bufferSize 88200 and writePos 350000 copy indices 261800 to 349999 to the front and
     * set writePos to 88200.
     */
    public final void compactBuffer() {
        bufferLock.lock();
        try {
            System.arraycopy(samples, this.writePos - bufferSize, samples, 0, bufferSize);
            writePos = bufferSize;
        } finally {
            bufferLock.unlock();
        }
    }

    /**
     * The run loop continues while readLoop asks for a retry, nothing has stopped it and attempts
     * remain.
     */
    @Override
    public final void run() {
        // ok false ends the attempts; count allows at most five.
        boolean ok = true;
        int count = 5;

        try {
            while (ok && !stopped && count > 0) {
                count--;
                resetBuffer();

                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG_MONO, AUDIO_FORMAT_PCM_16BIT);
                // The size is raised to at least bufferCapacity, and bufferCapacity is used when
                // the query returns ERROR_BAD_VALUE.
                minBufferSize = Math.max(bufferCapacity, minBufferSize != AudioRecord.ERROR_BAD_VALUE ? minBufferSize : bufferCapacity);


                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG_MONO, AUDIO_FORMAT_PCM_16BIT, minBufferSize);

                // An uninitialized recorder ends run without another attempt.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    App.logger.error("Cannot initialize AudioRecord. audioRecord state: " + audioRecord.getState());
                    releaseRecord();
                    return;
                }

                try {
                    audioRecord.startRecording();

                    ok = readLoop();
                } catch (Exception e) {
                    // an interruption ends recording without logging
                    if (!(e instanceof InterruptedException))
                        App.logger.logException(e);
                    return;
                } finally {
                    releaseRecord();
                }
            }
        } catch (Exception e) {
            App.logger.logException(e);
        } finally {
            running = false;
            // Offered after running is cleared, so a fillLatest waiting on the queue wakes and
            // returns false.
            sampleQueue.offer(0);
        }

        // count is 0 only after the fifth attempt; the early returns inside the loop skip this
        // check.
        if (count == 0)
            App.logger.error("No retries left reading buffer");
    }
}
