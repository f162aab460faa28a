/*
 * Base item decoration whose default offsets are all zero and whose drawing hooks do nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDecorationBase {

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        ((OverlayLayoutParams) view.getLayoutParams()).anchor.getClass();
        outRect.set(0, 0, 0, 0);
    }

    public void onDraw(Canvas canvas, RecyclerView parent) {
    }

    public void onDrawOver(Canvas canvas, RecyclerView parent) {
    }
}
