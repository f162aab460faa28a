/*
 * Coordinates audio capture. startRecording runs a PcmRecorder and an AudioProcessor on their own
 * threads, and the processor is built from this object, which holds the buffers, queue, meter,
 * ring buffer and level tracker set up in the constructor. restartRecorder swaps in a fresh
 * recorder while the processor keeps running. stopRecording flags both workers as stopped,
 * interrupts their threads and drops the references. The restart and stop paths both lock this
 * instance, so they cannot interleave.
 */
package unnamed;

public final class AudioRecorder {

    public final AudioBuffer[] buffers;

    /**
     * Index into buffers of the buffer now in use; it starts at 0 to match currentBuffer.
     */
    public int bufferIndex;

    public AudioBuffer currentBuffer;

    public final ObjectContainer sampleQueue;

    public final EnergyMeter energyMeter;

    public final ResultHolder ringBuffer;

    public final PitchDetector levelTracker;

    public final CallbackHandler owner;

    public PcmRecorder recorder;

    /**
     * Gain passed on to each new recorder.
     */
    public float gain = 1f;

    /**
     * Counts the restarts done so far; restartRecorder stops at 3, and nothing in this class
     * resets it.
     */
    public int restartCount;

    public AudioProcessor processor;

    // threads for recording and processing
    public Thread recorderThread;
    public Thread processorThread;

    public AudioRecorder(CallbackHandler owner) {
        this.owner = owner;
        // Three buffers of 4096 each; currentBuffer starts on the first one.
        buffers = new AudioBuffer[3];
        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = new AudioBuffer(4096);
        }
        bufferIndex = 0;
        currentBuffer = buffers[0];

        sampleQueue = new ObjectContainer(11);

        energyMeter = new EnergyMeter(3);
        ringBuffer = new ResultHolder(13);

        levelTracker = new PitchDetector();
    }

    /**
     * Returns false when no session is running or the three restarts are used up. Otherwise it
     * flags the old recorder as stopped, interrupts its thread and runs DispatchRunnable on it in
     * a separate thread. It then starts a new 4096 recorder with the saved gain on a new thread
     * and leaves the processor as it is.
     */
    public static boolean restartRecorder(AudioRecorder audioRecorder) {
        synchronized (audioRecorder) {
            if (audioRecorder.recorder == null || audioRecorder.processor == null) {
                return false;
            }
            if (audioRecorder.restartCount < 3) {
                audioRecorder.restartCount++;
                App.logger.info("Restarting the audio recorder: "
                        + audioRecorder.restartCount);

                PcmRecorder oldRecorder = audioRecorder.recorder;
                oldRecorder.stopped = true;

                if (audioRecorder.recorderThread != null) {
                    audioRecorder.recorderThread.interrupt();
                }

                Thread stopperThread = new Thread(
                        new DispatchRunnable(20, oldRecorder));
                stopperThread.start();

                PcmRecorder recorder = new PcmRecorder(4096);
                audioRecorder.recorder = recorder;
                // re-apply the gain
                recorder.gain = audioRecorder.gain;
                Thread recorderThread = new Thread(recorder);
                audioRecorder.recorderThread = recorderThread;
                recorderThread.start();

                return true;
            } else {
                App.logger.error("The audio recorder is dead and cannot be restarted");
                return false;
            }
        }
    }

    /**
     * Starts the recording. Creates and runs recorder and
     * processor threads.
     * 
     * @param gain the gain to apply while recording
     */
    public final void startRecording(float gain) {
        // The gain is also stored on this object so that restartRecorder can pass it to
        // replacement recorders.
        PcmRecorder recorder = new PcmRecorder(4096);
        this.gain = gain;
        recorder.gain = gain;
        this.recorder = recorder;
        recorderThread = new Thread(this.recorder);
        recorderThread.start();

        // An existing processor is reused, and only its thread is new.
        if (processor == null) {
            processor = new AudioProcessor(this);
        }
        processorThread = new Thread(processor);
        processorThread.start();
    }

    /**
     * Call only while recording, since processor, recorder and both threads must be set.
     */
    public final synchronized void stopRecording() {
        processor.stopped = true;
        processor = null;
        processorThread.interrupt();
        processorThread = null;
        
        recorder.stopped = true;
        recorder = null;
        recorderThread.interrupt();
        recorderThread = null;
        
        // Gives the workers 250 ms after being flagged and interrupted before the call returns.
        final long millis = 250;
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

}
