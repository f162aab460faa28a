package unnamed;

import java.io.Serializable;

/**
 * Callbacks of the chord chooser's search page: kind 0 takes a picked chord as the current one,
 * kind 1 (run after the page is set up) scrolls the variation grid to the selected variation.
 */
public final class ClickCallback implements Runnable, TuningListener {

    public final ChordChooseFragment page;
    public final int kind;

    public ClickCallback(ChordChooseFragment page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        ChordListAdapter adapter = page.chordAdapter;
        if (page.gridView != null && adapter != null && adapter.selectedPosition >= 0) {
            page.gridView.smoothScrollToPosition(adapter.selectedPosition);
        }
    }

    @Override
    public void onResult(Serializable value) {
        if (value instanceof ChordDef) {
            AppContext.getInstance().setChordDef((ChordDef) value);
            page.onSetup();
        }
    }
}
