package unnamed;

import android.view.View;

/**
 * Shows or hides every view it visits (the drum-kit editor's play controls while an instrument is
 * selected or not; the song writer's block and line views once inserted).
 */
public final class ChildVisibilityUpdater implements ViewVisitor {
    public final boolean visible;
    public final int kind;

    public ChildVisibilityUpdater(boolean visible, int kind) {
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public void visit(View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
