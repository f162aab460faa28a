package unnamed;

/**
 * The song analyzer's settings: the view mode (0 the chord sheet, 1 the chord details), and the
 * song open in it while the screen is away, which is not stored.
 */
public final class SongAnalyzerSettings extends PrefixedSettings {

    public int mode;
    /** chord detections a second, less one (0 detects once a second) */
    public int detectionRate;
    /** the analyzed song while the screen is paused */
    public SongTitleProvider songState;

    public SongAnalyzerSettings(String name, Object context) {
        super(name, context);
    }

    @Override
    public void resetValue() {
        mode = 0;
        detectionRate = 0;
    }

    @Override
    public void saveState() {
        putInt(mode, "mode");
        putInt(detectionRate, "detectionRate");
    }

    @Override
    public void loadState() {
        mode = getInt(mode, "mode");
        detectionRate = getInt(detectionRate, "detectionRate");
    }
}
