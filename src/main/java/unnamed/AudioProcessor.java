package unnamed;

/**
 * The processing thread of an AudioRecorder: takes the newest block of samples from the running
 * recorder, finds its pitch and level, and hands the block to the recorder's owner (the tuner).
 * The recorder's three blocks are used in turn, so the block just handed on is not overwritten by
 * the next read.
 */
public final class AudioProcessor implements Runnable {

    /** The pitch detector looks at no more than this many of the newest samples. */
    public static final int WINDOW = 1280;

    public final AudioRecorder audioRecorder;
    public final float[] window = new float[WINDOW];
    public volatile boolean stopped;
    public int failures;

    public AudioProcessor(AudioRecorder audioRecorder) {
        this.audioRecorder = audioRecorder;
    }

    @Override
    public void run() {
        while (!stopped && !Thread.currentThread().isInterrupted()) {
            PcmRecorder recorder = audioRecorder.recorder;
            AudioBuffer buffer = audioRecorder.currentBuffer;
            if (recorder == null) {
                return;
            }
            boolean filled;
            try {
                filled = recorder.fillLatest(buffer.samples);
            } catch (Exception e) {
                // stopRecording interrupts this thread while fillLatest waits for samples; the
                // interruption (rethrown by fillLatest) ends the thread.
                if (e instanceof InterruptedException) {
                    return;
                }
                throw e;
            }
            if (!filled) {
                // Several empty reads in a row mean the recorder hangs: it is restarted (at most
                // three times, see AudioRecorder.restartRecorder).
                if (++failures >= 3) {
                    failures = 0;
                    if (!AudioRecorder.restartRecorder(audioRecorder)) {
                        return;
                    }
                }
                continue;
            }
            failures = 0;
            process(buffer);
            if (stopped) {
                return;
            }
            audioRecorder.owner.setListener(buffer);
            int next = audioRecorder.bufferIndex + 1;
            if (next >= audioRecorder.buffers.length) {
                next = 0;
            }
            audioRecorder.bufferIndex = next;
            audioRecorder.currentBuffer = audioRecorder.buffers[next];
        }
    }

    /** Finds the pitch of the newest samples of the block and its level. */
    public final void process(AudioBuffer buffer) {
        short[] samples = buffer.samples;
        int length = Math.min(WINDOW, samples.length);
        int start = samples.length - length;
        float[] data = length == WINDOW ? window : new float[length];
        for (int i = 0; i < length; i++) {
            data[i] = samples[start + i] / 32768.0f;
        }
        PitchResult result = audioRecorder.levelTracker.detect(data);
        buffer.frequency = result.detected ? result.pitch : -1.0d;
        buffer.clarity = result.clarity;
        buffer.amplitude = audioRecorder.energyMeter.add(samples);
        buffer.writePos = start;
    }
}
