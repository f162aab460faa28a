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
        return settings.tempo;
    }

    /** the bar type (BarTypes) */
    public int getTimeSignature() {
        return settings.barType;
    }

    /** beats in a bar of its bar type (BarTypes), 4 for an unknown one */
    public int getBeatsPerBar() {
        int[] values = (int[]) BarTypes.barTypeMap.get(getTimeSignature());
        return values != null && values.length > 0 ? values[0] : 4;
    }

    /** the note value the tempo counts */
    public int getBeatUnit() {
        return settings.barValue;
    }

    public boolean isCountInEnabled() {
        return settings.countIn;
    }

    /** the metronome screen always sounds the metronome */
    public boolean isMetronomeEnabled() {
        return true;
    }

    public boolean isSwingEnabled() {
        return settings.getSwing() != 0;
    }

    /** the metronome screen plays on its own */
    public boolean isPlayable() {
        return true;
    }

    /** speed training: the tempo rises bar by bar */
    public boolean isSpeedMode() {
        return settings.automatic;
    }

    public boolean isFlashEnabled() {
        return settings.flashVisible;
    }
}
