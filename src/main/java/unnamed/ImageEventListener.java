package unnamed;

import com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView;

import de.bravitro.droid.pdf.PDFActivity;

/**
 * Events of the PDF screen's page view (kind 1, target a {@link PDFActivity}): once the pages are
 * loaded the screen applies its scale, as the image screen does for its picture; load errors are
 * logged.
 */
public final class ImageEventListener implements SubsamplingScaleImageView.OnImageEventListener {
    public final Object target;
    public final int kind;

    public ImageEventListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onImageLoaded() {
        ((PDFActivity) target).applyScale();
    }

    @Override
    public void onPreviewLoadError(Exception e) {
        App.logger.error(e, "PDF preview could not be loaded");
    }

    @Override
    public void onImageLoadError(Exception e) {
        App.logger.error(e, "PDF could not be loaded");
    }

    @Override
    public void onTileLoadError(Exception e) {
        App.logger.error(e, "PDF tile could not be loaded");
    }
}
