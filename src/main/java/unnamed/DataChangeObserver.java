package unnamed;

import android.database.DataSetObserver;

/**
 * Watches an adapter (kind 6: the song analyzer's result list): when its rows change the screen
 * is updated, so that the menu's OK follows whether there are rows.
 */
public final class DataChangeObserver extends DataSetObserver {

    public final int kind;
    public final SongAnalyzerController analyzer;

    public DataChangeObserver(int kind, SongAnalyzerController analyzer) {
        this.kind = kind;
        this.analyzer = analyzer;
    }

    @Override
    public void onChanged() {
        analyzer.host.updateUI();
    }
}
