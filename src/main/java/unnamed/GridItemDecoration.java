/*
 * Draws a decoration over a RecyclerView only when its adapter is a BarNumberAdapter laid out by a
 * GridLayoutManager. For any other pairing, onDraw returns without drawing.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends ItemDecorationBase {
    @Override
    public final void onDraw(final Canvas canvas, final RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof BarNumberAdapter && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final BarNumberAdapter barNumberAdapter = (BarNumberAdapter)recyclerView.getAdapter();
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            throw null;
        }
    }
}
