package unnamed;

import android.graphics.PointF;
import android.view.View;

import com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView;

/**
 * Scrolls a zoomable page view (kind 0 a PDF, kind 1 an image) by moving the source point shown at
 * its centre: one view pixel is 1/scale source pixels. Offsets are in view pixels from the top of
 * the scaled page.
 */
public final class ZoomableViewScroller extends ViewScroller {
    public final int kind;
    public SubsamplingScaleImageView zoomView;

    public ZoomableViewScroller(View view, int kind) {
        super(view);
        this.kind = kind;
    }

    @Override
    public boolean canScrollUp() {
        return getScrollOffset() > 0;
    }

    @Override
    public void scrollVertically(int offset) {
        PointF center = zoomView.getCenter();
        float scale = zoomView.getScale();
        // nothing to scroll while no page is loaded or the view is not scaled yet
        if (center != null && scale > 0) {
            center.y += offset / scale;
            zoomView.setScaleAndCenter(scale, center);
        }
    }

    @Override
    public void scrollToOffset(int offset) {
        PointF center = zoomView.getCenter();
        float scale = zoomView.getScale();
        if (center != null && scale > 0) {
            center.y = (offset + zoomView.getHeight() / 2f) / scale;
            zoomView.setScaleAndCenter(scale, center);
        }
    }

    @Override
    public int getScrollOffset() {
        PointF center = zoomView.getCenter();
        return center == null ? 0 : Math.round(center.y * zoomView.getScale() - zoomView.getHeight() / 2f);
    }

    @Override
    public float getContentHeight() {
        return zoomView.getSHeight() * zoomView.getScale();
    }
}
