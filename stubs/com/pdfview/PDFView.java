// Stand-in for PDFView (com.pdfview, pdfview-android), which no Maven registry serves: shows all
// pages of a PDF file one below the other, drawn with Android's PdfRenderer, in the zoomable image
// view. Written from this app's callers; only what they call.
package com.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;

import com.pdfview.subsamplincscaleimageview.ImageSource;
import com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView;

import java.io.File;

public class PDFView extends SubsamplingScaleImageView {

    /** Width in pixels each page is drawn at. */
    private static final int PAGE_WIDTH = 1080;

    private File file;
    private int pageCount;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The PDF file that show() draws. */
    public PDFView fromFile(File file) {
        this.file = file;
        return this;
    }

    /** Draws every page of the file and shows them. */
    public void show() {
        if (file == null) {
            return;
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
            if (pageCount == 0) {
                return;
            }
            Bitmap[] pages = new Bitmap[pageCount];
            int total = 0;
            for (int i = 0; i < pageCount; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, Math.round(PAGE_WIDTH * page.getHeight() / (float) page.getWidth()));
                    pages[i] = Bitmap.createBitmap(PAGE_WIDTH, height, Bitmap.Config.ARGB_8888);
                    pages[i].eraseColor(Color.WHITE);
                    page.render(pages[i], null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    total += height;
                }
            }
            Bitmap all = Bitmap.createBitmap(PAGE_WIDTH, total, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(all);
            int top = 0;
            for (Bitmap page : pages) {
                canvas.drawBitmap(page, 0, top, null);
                top += page.getHeight();
                page.recycle();
            }
            setImage(ImageSource.bitmap(all));
        } catch (Exception e) {
            pageCount = 0;
            reportLoadError(e);
        } catch (LinkageError e) {
            // PdfRenderer is missing on this platform (e.g. under Robolectric): a load error as well
            pageCount = 0;
            reportLoadError(new IllegalStateException("PdfRenderer unavailable", e));
        }
    }

    public int getPageCount() {
        return pageCount;
    }

}
