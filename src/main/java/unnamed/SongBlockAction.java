package unnamed;

import android.view.View;

/**
 * Visits the song writer's block views (LayoutUtils.forEachView); kind 0: after the song's key
 * changed, each view that can refresh (the chord items) shows its chord anew.
 */
public final class SongBlockAction implements ViewVisitor {

    public final int kind;

    public SongBlockAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void visit(View view) {
        if (view instanceof Refreshable2) {
            ((Refreshable2) view).refresh();
        }
    }
}
