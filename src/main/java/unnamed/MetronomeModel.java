package unnamed;

/**
 * Where a metronome view takes its tempo, bar and switches from. This base reads the metronome's
 * own settings (the metronome screen); TempoInfoAdapter takes them from a song instead.
 */
public class MetronomeModel {

    /** the metronome settings: bar details, swing and speed training */
    public final MetronomeSettings settings;

    public MetronomeModel() {
        this.settings = AppModels.getMetronome();
    }

    /** beats per minute */
    public int getTempo() {
        return settings.backlightTimeout;
    }

    /** the bar type (BarTypes) */
    public int getTimeSignature() {
        return settings.backlightBrightness;
    }

    /** beats in a bar of its bar type (BarTypes), 4 for an unknown one */
    public int getBeatsPerBar() {
        int[] values = (int[]) BarTypes.barTypeMap.get(getTimeSignature());
        return values != null && values.length > 0 ? values[0] : 4;
    }

    /** the note value the tempo counts: the note value of its bar type, 4 for an unknown one */
    public int getBeatUnit() {
        int[] values = (int[]) BarTypes.barTypeMap.get(getTimeSignature());
        return values != null && values.length > 1 ? values[1] : 4;
    }

    public boolean isCountInEnabled() {
        return settings.countInEnabled;
    }

    /** the metronome screen always sounds the metronome */
    public boolean isMetronomeEnabled() {
        return true;
    }

    /** the metronome's own settings hold no swing: a song's (TempoInfoAdapter) do */
    public boolean isSwingEnabled() {
        return false;
    }

    /** the metronome screen plays on its own */
    public boolean isPlayable() {
        return true;
    }

    /** speed training: the tempo rises loop by loop */
    public boolean isSpeedMode() {
        return settings.stateBlink;
    }

    public boolean isFlashEnabled() {
        return settings.flashVisible;
    }
}
