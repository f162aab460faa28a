package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the app's custom drawn views: measures itself from its preferred size and
 * draws only once it has a size.
 */
public class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The size a measure spec allows for a wanted size.
     */
    public static int measureDimension(int measureSpec, int desiredSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == MeasureSpec.AT_MOST) {
            return Math.min(desiredSize, size);
        }
        return desiredSize;
    }

    public int getPreferredHeight() {
        return getSuggestedMinimumHeight();
    }

    public int getPreferredWidth() {
        return getSuggestedMinimumWidth();
    }

    /**
     * True once the view has a size to draw in.
     */
    public boolean isReady() {
        return getWidth() > 0 && getHeight() > 0;
    }

    /**
     * Draws the view again.
     */
    public void refresh() {
        invalidate();
    }

    public void redraw() {
        invalidate();
    }

    /**
     * Called when the settings the view draws with have changed.
     */
    public void onSettingsChanged() {
        refresh();
    }

    public void updateUI() {
        refresh();
    }

    public void reset() {
        refresh();
    }

    // Layout hooks: the base view has nothing to lay out; subclasses compute their geometry here.

    public void layout() {
    }

    public void updateLayout() {
    }

    public void calculateLayout() {
    }

    public void recalculate() {
    }

    public void recalculateSizes() {
    }

    public void recalcLayout() {
    }

    public void saveSettings() {
    }

    public void onPause() {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, getPreferredWidth() + getPaddingLeft() + getPaddingRight());
        int height = measureDimension(heightMeasureSpec, getPreferredHeight() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }

    /** A new size sets the view up again: updateLayout lays it out at that size, then reset, by default refresh. */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
        reset();
    }
}
