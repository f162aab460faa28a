/*
 * Adapts a View to LayoutInfo, answering bounds, center, scroll offset and heights from the view
 * and scrolling it by or to vertical offsets. wrap picks the wrapper by view type:
 * ZoomableViewScroller with its zoomView set for PDF and subsampling image views, a plain
 * ViewScroller for other views, and null for a null view.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.pdfview.PDFView;
import com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView;

import de.ralribex.droid.widget.DroidWebView;

/**
 * a basic implementation of the layout info, wraps a view
 */
public class ViewScroller implements LayoutInfo {

  public final View view;

  /**
   * create the basic {@link ViewScroller}
   */
  public ViewScroller(View pView) {
    view = pView;
  }

  @Override
  public Rect getBounds() {
    int[] location = new int[2];
    // Window coordinates with the measured size: a location of (10, 20) and a 100x50 measure give
    // Rect(10, 20, 110, 70).
    view.getLocationInWindow(location);
    return new Rect(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
  }

  @Override
  public boolean canScrollUp() {
    return view.getScrollY() > 0;
  }

  @Override
  public void scrollVertically(int offset) {
    view.scrollBy(0, offset);
  }

  @Override
  public void scrollToOffset(int offset) {
    // The horizontal scroll is kept, and only the vertical position changes.
    view.scrollTo(view.getScrollX(), offset);
  }

  @Override
  public int getScrollOffset() {
    return view.getScrollY();
  }

  @Override
  public float getVisibleHeight() {
    boolean layoutFull = AppModels.getSongbook().fullHeight;
    int canvasHeight = view.getHeight();
    // Without fullHeight, four fifths of the height is used with integer division: 1001 gives 4004
    // / 5 = 800.
    return layoutFull ? canvasHeight : canvasHeight * 4 / 5;
  }

  @Override
  public Point getCenter() {
    int[] location = new int[2];
    view.getLocationInWindow(location);
    // Uses the laid-out width and height, whereas getBounds uses the measured size.
    return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
  }

  @Override
  public float getContentHeight() {
    // A DroidWebView reports its scrollable content height; any other view reports its own height.
    return (view instanceof DroidWebView)
            ? ((DroidWebView) view).getViewScrollHeight()
            : view.getHeight();
  }

  /**
   * wrap the given view in a new {@link ViewScroller}
   */
  public static ViewScroller wrap(View view) {
    if (view instanceof PDFView) {
      PDFView pdfView = (PDFView) view;
      ZoomableViewScroller scroller = new ZoomableViewScroller(pdfView, 0);
      scroller.zoomView = pdfView;
      return scroller;
    } else if (view instanceof SubsamplingScaleImageView) {
      SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view;
      ZoomableViewScroller scroller = new ZoomableViewScroller(imageView, 1);
      scroller.zoomView = imageView;
      return scroller;
    } else if (view != null) {
      return new ViewScroller(view);
    }
    return null;
  }
}
