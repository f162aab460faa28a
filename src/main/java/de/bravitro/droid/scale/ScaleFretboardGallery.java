/*
 * A Gallery of scale patterns that keeps its ScalePatternAdapter informed of the usable height and
 * the selected position, recomputing the height on every size change and when an adapter is set.
 */
package de.bravitro.droid.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

import unnamed.ScalePatternAdapter;

public class ScaleFretboardGallery extends Gallery {

    public ScalePatternAdapter adapter;

    public ScaleFretboardGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
    }

    public final void refreshAdapterSize() {
        if (adapter != null) {
            // Height minus vertical padding, e.g. 400 with 16 top and 16 bottom gives 368; nothing
            // is pushed while this is zero or less, as before the first layout.
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            if (height > 0) {
                adapter.fretboardHeight = height;
                adapter.notifyDataSetChanged();
                adapter.fretboardHeight = height;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public ScalePatternAdapter getAdapter() {
        return adapter;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshAdapterSize();
    }

    public void setAdapter(ScalePatternAdapter adapter) {
        super.setAdapter(adapter);
        // Kept in a typed field so getAdapter can return ScalePatternAdapter without a cast.
        this.adapter = adapter;
        refreshAdapterSize();
    }

    // sync selection with adapter
    @Override
    public final void setSelection(int position, boolean animate) {
        super.setSelection(position, animate);
        if (this.adapter == null) {
            return;
        }
        // Mirrors the gallery's selection into the adapter; ignored while no adapter is set.
        this.adapter.setSelectedPosition(position);
    }
}
