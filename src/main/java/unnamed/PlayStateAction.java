package unnamed;

import android.view.View;

import de.ralribex.droid.widget.ChordTextView;

/**
 * Visits the song writer's block views (LayoutUtils.forEachView) with the new play state; kind 0:
 * with playing off, the chord items show no play progress.
 */
public final class PlayStateAction implements ViewVisitor {

    public final boolean playEnabled;
    public final int kind;

    public PlayStateAction(boolean playEnabled, int kind) {
        this.playEnabled = playEnabled;
        this.kind = kind;
    }

    @Override
    public void visit(View view) {
        if (!playEnabled && view instanceof ChordTextView) {
            ((ChordTextView) view).setProgress(0);
        }
    }
}
