package unnamed;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.util.List;

/**
 * Prints the fingering patterns of a scale (FingeringTable items) on the given tuning, one
 * pattern a row, with the title on top and the tuning and page number in the footer. Tiles are
 * laid out at five times their printed size and scaled down when drawn, as the chord pages are.
 * Mode: 0 or 1, as the print job's variant chose it.
 */
public final class PrintAdapter extends BaseRequest {

    /** the frets a printed pattern shows */
    public static final int FRETS_SHOWN = 6;

    public final List items;
    public final Tuning tuning;
    public final int mode;
    public FretboardPlug plug;

    public PrintAdapter(BaseActivity activity, String name, List items, Tuning tuning, int mode) {
        super(activity, name);
        this.items = items;
        this.tuning = tuning;
        this.mode = mode;
    }

    @Override
    public BaseFretboardPlug getPlug() {
        if (plug == null) {
            plug = new FretboardPlug(diagramView);
            plug.setTuning(tuning);
        }
        return plug;
    }

    @Override
    public int countPages() {
        columns = 1;
        tileWidth = contentWidth * 5;
        tileHeight = (int) (tileWidth / FretboardText.getScaleFactor(tuning.strings.length, FRETS_SHOWN));
        rowsPerPage = Math.max(1, (contentHeight * 5) / Math.max(1, tileHeight));
        tilesPerPage = rowsPerPage;
        pageCount = Math.max(1, (items.size() + tilesPerPage - 1) / tilesPerPage);
        return pageCount;
    }

    @Override
    public void drawPage(PdfDocument.Page page) {
        FretboardPlug painter = (FretboardPlug) getPlug();
        int pageNumber = page.getInfo().getPageNumber();
        Canvas canvas = page.getCanvas();
        drawFrame(canvas, pageNumber, tuning);
        canvas.save();
        canvas.scale(0.2f, 0.2f);
        int first = pageNumber * tilesPerPage;
        int last = Math.min(items.size(), first + tilesPerPage);
        for (int i = first; i < last; i++) {
            painter.setFingeringTable((FingeringTable) items.get(i));
            canvas.save();
            canvas.translate(marginLeft * 5, (marginTop * 5) + (i - first) * (float) tileHeight);
            diagramView.layout(0, 0, tileWidth, tileHeight);
            diagramView.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
