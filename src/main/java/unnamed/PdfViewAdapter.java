/*
 * Adapts a page view to ViewScroller by working on the y coordinate of the view's PointF field F.
 * The height getters forward to the view. The scroll offset is the negated y. Scroll calls change
 * y, call l(false) and invalidate the view. Mode 0 casts imageView to PDFView, while other modes
 * use it directly, but both branches take the same steps. imageView is not set by the constructor
 * and must be assigned before any method runs.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

import com.pdfview.PDFView;
import com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView;

public final class PdfViewAdapter extends ViewScroller {
    public final int mode;
    public SubsamplingScaleImageView imageView;

    public PdfViewAdapter(final View pdfView, int mode) {
        super(pdfView);
        this.mode = mode;
    }

    @Override
    public final float getVisibleHeight() {
        switch (this.mode) {
            case 0:
                return ((PDFView)this.imageView).getPageHeight();

            default:
                return this.imageView.getPageHeight();
        }
    }

    @Override
    public final int getScrollOffset() {
        switch (this.mode) {
            case 0:
                PointF pointF = ((PDFView)this.imageView).F;
                // A null F counts as offset 0. Otherwise y is negated and truncated, so y = -120.7
                // gives 120.
                return pointF != null ? (int)-pointF.y : 0;

            default:
                PointF pointF2 = this.imageView.F;
                return pointF2 != null ? (int)-pointF2.y : 0;
        }
    }

    @Override
    public final float getContentHeight() {
        switch (this.mode) {
            case 0:
                return ((PDFView)this.imageView).getTotalHeight();

            default:
                return this.imageView.getTotalHeight();
        }
    }

    @Override
    public final boolean canScrollUp() {
        switch (this.mode) {
            case 0:
                PointF pointF = ((PDFView)this.imageView).F;
                // This is true only once the truncated offset reaches at least 1. For example, y =
                // -0.5 truncates to 0 and reports false.
                return (pointF != null ? (int)-pointF.y : 0) > 0;

            default:
                PointF pointF2 = this.imageView.F;
                return (pointF2 != null ? (int)-pointF2.y : 0) > 0;
        }
    }

    @Override
    public final void scrollVertically(int dy) {
        switch (this.mode) {
            case 0:
                PDFView pdfView = (PDFView)this.imageView;
                PointF pointF2 = pdfView.F;
                // dy is subtracted from y, so dy 30 turns y -100 into -130 and the offset 100 into
                // 130. Unlike the getters, this dereferences F without a null check.
                pointF2.y += (float)dy * -1.0f;
                pdfView.l(false);
                pdfView.invalidate();
                return;

            default:
                SubsamplingScaleImageView scaleView = this.imageView;
                PointF translation = scaleView.F;
                translation.y += (float)dy * -1.0f;
                scaleView.l(false);
                scaleView.invalidate();
                return;
        }

    }

    @Override
    public final void scrollToOffset(int offset) {
        switch (this.mode) {
            case 0:
                PDFView documentView = (PDFView)this.imageView;
                PointF documentTranslation = documentView.F;
                // Stores the negated offset, so getScrollOffset afterwards returns that same
                // offset.
                documentTranslation.y = (float)(-offset);
                documentView.l(false);
                documentView.invalidate();
                return;

            default:
                SubsamplingScaleImageView pdfView = this.imageView;
                PointF pointF = pdfView.F;
                pointF.y = (float)(-offset);
                pdfView.l(false);
                pdfView.invalidate();
                return;
        }
    }
}
