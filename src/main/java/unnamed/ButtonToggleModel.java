package unnamed;

/**
 * The toggle state behind a button (kind 9: the song analyzer's mode button, on while a chord
 * link plays the chord instead of showing it; the stored analyzer mode 1).
 */
public final class ButtonToggleModel implements CheckableModel {

    public final int kind;
    public final SongAnalyzerController analyzer;

    public ButtonToggleModel(int kind, SongAnalyzerController analyzer) {
        this.kind = kind;
        this.analyzer = analyzer;
    }

    @Override
    public boolean isChecked() {
        return AppModels.getSongAnalyzer().mode == 1;
    }

    @Override
    public void setChecked(boolean checked) {
        SongAnalyzerSettings settings = AppModels.getSongAnalyzer();
        settings.mode = checked ? 1 : 0;
        settings.save(null);
        analyzer.host.updateUI();
    }
}
