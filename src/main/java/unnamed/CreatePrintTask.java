/*
 * A print task that enables both printing and sharing and, on request, builds a chord page
 * renderer. The renderer is configured from the cache, chart settings and orientation flag
 * captured at construction.
 */
package unnamed;

import android.print.PrintDocumentAdapter;

import de.bravitro.droid.chord.cp.ChordProgressionActivity;

public final class CreatePrintTask extends PrintTask {

    public final BitmapCache model;
    public final ChordChart printSettings;
    public final boolean landscape;

    public CreatePrintTask(ChordProgressionActivity activity, String jobName, BitmapCache model, ChordChart printSettings, boolean landscape) {
        super(activity, jobName);

        this.model = model;
        this.printSettings = printSettings;
        this.landscape = landscape;

        canPrint = true;
        canShare = true;
    }

    @Override
    public final PrintDocumentAdapter createPrintAdapter() {
        ChordPageRenderer cppr = new ChordPageRenderer(activity, jobName);
        cppr.diagramRenderer = model;
        // The chart is attached first, so its tuning can then be pushed to the renderer's plug.
        ChordChart settings = cppr.score = printSettings;
        cppr.beatLayout = landscape;
        cppr.getPlug().setTuning(settings.tuning);
        return cppr;
    }

}
