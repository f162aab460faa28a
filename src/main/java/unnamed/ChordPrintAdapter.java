package unnamed;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.util.List;

/**
 * Prints the grips of a chord collection as a grid of diagrams, row by row, with the title on top
 * and the tuning and page number in the footer. Tiles are laid out at five times their printed
 * size and scaled down when drawn, as the progression's pages are.
 */
public final class ChordPrintAdapter extends AbstractLazyRequest {
    /** The collection to print (a ChordCollection). */
    public Persistable printModel;

    public ChordPrintAdapter(BaseActivity activity, String name) {
        super(activity, name);
    }

    private ChordCollection collection() {
        return (ChordCollection) printModel;
    }

    @Override
    public int countPages() {
        ChordCollection collection = collection();
        List<Grip> grips = collection.getGrips();
        columns = Math.max(1, AppModels.printSettings.diagramsPerRow);
        tileWidth = (contentWidth / columns) * 5;
        // The widest fret span sizes the tiles, 4 frets when no grip is there.
        int fretSpan = 0;
        for (Grip grip : grips) {
            fretSpan = Math.max(fretSpan, grip.fretSpan);
        }
        if (fretSpan == 0) {
            fretSpan = 4;
        }
        tileHeight = (int) (tileWidth / FretboardText.getScaleFactor(collection.tuning.strings.length, fretSpan));
        rowsPerPage = Math.max(1, (contentHeight * 5) / tileHeight);
        tilesPerPage = rowsPerPage * columns;
        pageCount = Math.max(1, (grips.size() + tilesPerPage - 1) / tilesPerPage);
        return pageCount;
    }

    @Override
    public void drawPage(PdfDocument.Page page) {
        ChordCollection collection = collection();
        List<Grip> grips = collection.getGrips();
        int pageNumber = page.getInfo().getPageNumber();
        Canvas canvas = page.getCanvas();
        drawFrame(canvas, pageNumber, collection.tuning);
        canvas.save();
        canvas.scale(0.2f, 0.2f);
        int first = pageNumber * tilesPerPage;
        int last = Math.min(grips.size(), first + tilesPerPage);
        for (int i = first; i < last; i++) {
            int tile = i - first;
            float x = (marginLeft * 5) + (tile % columns) * (float) tileWidth;
            float y = (marginTop * 5) + (tile / columns) * (float) tileHeight;
            diagram.setGrip(grips.get(i), true);
            canvas.save();
            canvas.translate(x, y);
            diagramView.layout(0, 0, tileWidth, tileHeight);
            diagramView.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public boolean isEmpty() {
        return printModel == null || collection().getGrips().isEmpty();
    }
}
