package unnamed;

import android.view.View;

import de.ralribex.droid.widget.Handlebar;

/**
 * Resizes a view in the y direction within its minimum and maximum height
 * and stores the new height for the handlebar.
 */
public final class HandlebarResizer
{
    public View view;

    public CallbackAdapter2 handlebarHost;

    public int defaultHeight;

    public int maxHeight;

    public int minHeight;

    public int prevHeight;

    public int startY;

    public long lastChangeTime;

    /**
     * Sets the height of the view, limited to the minimum and maximum height
     *
     * @param height the requested height
     * @see AppModels
     */
    public final void setHeight(int height)
    {
        // Clamps to [minHeight, maxHeight], with the maximum applied last. With min 100 and max
        // 400, a request of 50 gives 100 and 500 gives 400.
        height = Math.min(Math.max(height, minHeight), maxHeight);
        // Store and apply the heights
        View view = this.view;
        // An unchanged height is neither relaid out nor stored.
        if(height!=view.getHeight()) {
            view.getLayoutParams().height = height;
            view.requestLayout();
            if(handlebarHost!=null) {
                Handlebar delegate = (Handlebar)handlebarHost.delegate;
                int instanceCount = Handlebar.defaultValue;
                // Stored under "hdlBr" plus the anchor tag, so each handlebar keeps its own
                // height.
                AppModels.appModel.putInt(height, "hdlBr"+delegate.anchorTag);
            }
        }
    }
}
