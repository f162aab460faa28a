package unnamed;

/**
 * The chord analyser's live state: the microphone recorder and its thread, the analysis thread
 * (TaskRunner4 kind 4) with its frequency range, and the spectrum buffers it fills in turn, the
 * current one at bufferIndex. The listener is the screen that shows each analysis.
 */
public final class AudioAnalyser {
    public Object listener;
    public int minFrequency;
    public int maxFrequency;
    public AudioBuffer[] buffers;
    public int bufferIndex;
    public AudioBuffer currentBuffer;
    public PcmRecorder recorder;
    public Thread recordingThread;
    public Thread analysisThread;
}
