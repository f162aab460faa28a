package unnamed;

import android.view.View;

/**
 * The song analyzer's actions: kind 0 a tap on its status line opens the analyzed text in the
 * editor; kind 2 keeps the import entry shown only while a song has been analyzed.
 */
public final class AnalyzerActionListener implements View.OnClickListener, BooleanSupplier {

    public final SongAnalyzerController analyzer;
    public final int kind;

    public AnalyzerActionListener(SongAnalyzerController analyzer, int kind) {
        this.analyzer = analyzer;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        analyzer.accepts(SongAnalyzerController.ID_EDIT);
    }

    @Override
    public boolean get() {
        return analyzer.song != null;
    }
}
