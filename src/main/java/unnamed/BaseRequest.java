package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.graphics.pdf.PdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

import de.bravitro.droid.fret.FretboardView;

/**
 * A printed document of chord diagrams: lays out the page (title on top, a footer line at the
 * bottom, the content area between the margins), lets the subclass count and draw its pages, and
 * writes them as PDF. Diagrams are drawn by one shared board view with the subclass's painter.
 * Sizes are in PostScript points (1/72 inch), as the PDF pages are.
 */
public abstract class BaseRequest extends PrintDocumentAdapter {
    public static final int MARGIN = 48;
    public static final int TITLE_HEIGHT = 42;
    public static final int FOOTER_HEIGHT = 30;

    public final BaseActivity activity;
    /** Document and job name, also the title printed on each page. */
    public final String name;
    public String title;
    /** The board view every diagram is drawn with. */
    public final FretboardView diagramView;
    /** The painter of diagramView, set at layout. */
    public BaseChordPainter diagram;
    /** Handed to the painter when it is made. */
    public Object listener;
    public PrintAttributes attributes;

    public int marginLeft;
    public int marginTop;
    public int contentWidth;
    public int contentHeight;
    public int titleY;
    public int footerY;
    public int pageCount;

    /** The grid of diagram tiles, laid out by the subclass in countPages. */
    public int columns;
    public int tileWidth;
    public int tileHeight;
    public int rowsPerPage;
    public int tilesPerPage;
    /** What the pages drawn so far hold; reset when the document is written. */
    public int printedBeats;
    public int printedBarRows;

    public BaseRequest(BaseActivity activity, String name) {
        this.activity = activity;
        this.name = name;
        this.title = name;
        diagramView = new FretboardView(activity);
        diagramView.setIsPrint(true);
    }

    /** The painter that draws a diagram on diagramView. */
    public abstract BaseFretboardPlug getPlug();

    /** Lays out the tiles for the content area and returns the number of pages. */
    public abstract int countPages();

    /** Draws the next page; pages are drawn in order, once each. */
    public abstract void drawPage(PdfDocument.Page page);

    /** Whether there is nothing to print. */
    public abstract boolean isEmpty();

    /** Draws the title on top and the tuning and the page number in the footer. */
    public void drawFrame(Canvas canvas, int pageNumber, Tuning tuning) {
        Paint paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setTextAlign(Paint.Align.CENTER);
        if (title != null) {
            paint.setTextSize(18.0f);
            canvas.drawText(title, marginLeft + (contentWidth / 2), titleY, paint);
        }
        paint.setTextSize(11.0f);
        canvas.drawText(ChordFormatter.describe(tuning), marginLeft + (contentWidth / 2), footerY, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText((pageNumber + 1) + "/" + pageCount, contentWidth + marginLeft, footerY, paint);
    }

    /** Sets the page areas for a page of the given size. */
    public void setPageSize(int pageWidth, int pageHeight) {
        marginLeft = MARGIN;
        contentWidth = pageWidth - 2 * MARGIN;
        titleY = MARGIN;
        marginTop = MARGIN + TITLE_HEIGHT;
        footerY = pageHeight - FOOTER_HEIGHT;
        contentHeight = footerY - FOOTER_HEIGHT / 2 - marginTop;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        if (isEmpty()) {
            callback.onLayoutFailed(null);
            return;
        }
        attributes = newAttributes;
        PrintAttributes.MediaSize mediaSize = newAttributes.getMediaSize();
        setPageSize(mediaSize.getWidthMils() * 72 / 1000, mediaSize.getHeightMils() * 72 / 1000);
        diagram = (BaseChordPainter) getPlug();
        diagramView.setFretboardViewPlug(diagram);
        diagramView.setIsBlackWhite(AppModels.printSettings.blackAndWhite);
        pageCount = countPages();
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(name + ".pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pageCount)
                .build();
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    /** Writes every page (page state carries over, so all are drawn in order). */
    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PrintedPdfDocument document = new PrintedPdfDocument(activity, attributes);
        printedBeats = 0;
        printedBarRows = 0;
        try {
            for (int i = 0; i < pageCount; i++) {
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                PdfDocument.Page page = document.startPage(i);
                drawPage(page);
                document.finishPage(page);
            }
            document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            App.logger.error(e, "print: writing " + name + " failed");
            callback.onWriteFailed(e.toString());
        } finally {
            document.close();
        }
    }
}
