/*
 * Presents a PDF file to PDFView as one vertical strip of pages, each assumed to be the size of
 * page 0 times scale. initialize opens the file, creates the PdfRenderer, records the page count
 * and scaled page size, and returns the strip size. renderRegion maps a rectangle in strip
 * coordinates to the pages it crosses and draws them into a bitmap reduced by scaleX. close
 * releases the renderer and descriptor and zeroes the size, so isReady reports false; renderRegion
 * and close stop on a null renderer, so initialize must run first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.pdfview.PDFView;

import java.io.File;

public final class PdfPageRenderer implements PageRenderer {

    public final PDFView view;

    public final File file;
    public final float scale;

    /**
     * Shared by all calls; renderRegion locks on it because a PdfRenderer allows only one open
     * page at a time.
     */
    public PdfRenderer renderer;
    public ParcelFileDescriptor descriptor;
    public int pageWidth;
    public int pageHeight;
    public int pageCount;

    public PdfPageRenderer(PDFView view, File file, float scale) {
        file.getClass();
        this.view = view;
        this.file = file;
        this.scale = scale;
    }

    @Override
    public final boolean isReady() {
        // True once initialize has measured a non-empty first page, and false again after close
        // zeroes the size.
        if (pageWidth > 0 && pageHeight > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final Bitmap renderRegion(int scaleX, Rect rect) {
        rect.getClass();
        // floor and ceil are the first and last pages touched. Example: pageHeight 1000 with top
        // 1500 and bottom 2500 gives pages 1 and 2, while bottom 2000 gives ceil 2 - 1 = 1, so
        // ending exactly on a page boundary does not pull in the next page.
        int floor = (int) Math.floor((double) rect.top / this.pageHeight);
        int ceil = ((int) Math.ceil((double) rect.bottom / this.pageHeight)) - 1;
        // The output is the rect size divided by scaleX, so scaleX 2 gives a half-size bitmap;
        // color -1 fills it with opaque white before any page is drawn.
        Bitmap bitmap = Bitmap.createBitmap(rect.width() / scaleX, rect.height() / scaleX, Bitmap.Config.ARGB_8888);
        bitmap.getClass();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        // An empty range (floor > ceil) returns the blank bitmap.
        if (floor <= ceil) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                PdfRenderer pdfRenderer = this.renderer;
                PdfRenderer pdfRenderer2 = null;
                if (pdfRenderer == null) {
                    ArrayUtil.requireNonNull("renderer");
                    throw null;
                }
                synchronized (pdfRenderer) {
                    int i3 = floor + i;
                    PdfRenderer pdfRenderer3 = this.renderer;
                    if (pdfRenderer3 != null) {
                        pdfRenderer2 = pdfRenderer3;
                    } else {
                        ArrayUtil.requireNonNull("renderer");
                        throw null;
                    }

                    PdfRenderer.Page openPage = pdfRenderer2.openPage(i3);
                    openPage.getClass();

                    Matrix matrix = new Matrix();
                    float f = this.scale;
                    matrix.setScale(f / scaleX, f / scaleX);
                    // Scales by scale / scaleX and moves page i down by i page heights, minus how
                    // far rect.top lies into the first page. Example: top 1500, pageHeight 1000
                    // and scaleX 2 draw page 1 at y -250 and page 2 at y 250. The offsets divided
                    // by scaleX use integer division.
                    matrix.postTranslate(-rect.left / scaleX, i * (this.pageHeight / (float) scaleX) + (-((rect.top - (this.pageHeight * floor)) / scaleX)));
                    openPage.render(bitmap, (Rect) null, matrix, 1);
                    openPage.close();
                }
                // Stops after drawing page ceil.
                if (floor + i == ceil) {
                    break;
                } else {
                    i = i2;
                }
            }
        }
        return bitmap;
    }

    @Override
    public final void close() {
        try {
            PdfRenderer pdfRenderer = this.renderer;
            // The renderer is closed before its descriptor, and the size is zeroed only after both
            // are closed.
            if (pdfRenderer != null) {
                pdfRenderer.close();
                ParcelFileDescriptor parcelFileDescriptor = this.descriptor;
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                    this.pageWidth = 0;
                    this.pageHeight = 0;
                    return;
                }
                ArrayUtil.requireNonNull("descriptor");
                throw null;
            }
            ArrayUtil.requireNonNull("renderer");
            throw null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final Point initialize(Context context, Uri uri) {
        try {
            uri.getClass();

            // Any Throwable from opening or rendering is rethrown unchanged through sneakyThrow.
            ParcelFileDescriptor open = ParcelFileDescriptor.open(this.file, 268435456);
            open.getClass();
            this.descriptor = open;

            ParcelFileDescriptor parcelFileDescriptor = this.descriptor;
            if (parcelFileDescriptor != null) {
                PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                this.renderer = pdfRenderer;

                PdfRenderer.Page openPage = pdfRenderer.openPage(0);
                openPage.getClass();

                PdfRenderer pdfRenderer2 = this.renderer;
                if (pdfRenderer2 == null) {
                    ArrayUtil.requireNonNull("renderer");
                    throw null;
                }
                this.pageCount = pdfRenderer2.getPageCount();

                // Page 0 fixes the size used for every page. Example: a 600 by 800 page at scale 2
                // gives 1200 by 1600.
                this.pageWidth = (int) (((float) openPage.getWidth()) * this.scale);
                this.pageHeight = (int) (((float) openPage.getHeight()) * this.scale);

                // documents with more than 15 pages are shown without base layer tiles
                PdfRenderer p = this.renderer;
                if (p != null) {
                    if (p.getPageCount() > 15) {
                        this.view.setHasBaseLayerTiles(false);
                    } else {
                        PdfRenderer pdfRenderer3 = this.renderer;
                        if (pdfRenderer3 != null) {
                            // A single-page document gets minimum scale type 1 on the view.
                            if (pdfRenderer3.getPageCount() == 1) {
                                this.view.setMinimumScaleType(1);
                            }
                        } else {
                            ArrayUtil.requireNonNull("renderer");
                            throw null;
                        }
                    }
                    openPage.close();
                    int i = this.pageWidth;
                    int i2 = this.pageHeight;
                    PdfRenderer pdfRenderer4 = this.renderer;
                    if (pdfRenderer4 == null) {
                        ArrayUtil.requireNonNull("renderer");
                        throw null;
                    } else {
                        // The strip is one page wide and pageCount pages tall, so 10 pages of 1200
                        // by 1600 give (1200, 16000).
                        return new Point(i, pdfRenderer4.getPageCount() * i2);
                    }

                } else {
                    ArrayUtil.requireNonNull("renderer");
                    throw null;
                }
            }
            ArrayUtil.requireNonNull("descriptor");
            throw null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
