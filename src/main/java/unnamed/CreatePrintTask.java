package unnamed;

import android.print.PrintDocumentAdapter;

import de.bravitro.droid.chord.cp.ChordProgressionActivity;

/**
 * Print task for a chord progression; the constructor enables both printing and sharing, and the
 * adapter is rebuilt from the stored model and settings on each request.
 */
public final class CreatePrintTask extends PrintTask {

    public final ArrayMapIterator model;
    public final ChordChart printSettings;
    public final boolean landscape;

    public CreatePrintTask(ChordProgressionActivity activity, String jobName, ChordProgressionModel model, ChordChart printSettings, boolean landscape) {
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
        cppr.model = model;
        ChordChart settings = cppr.printSettings = printSettings;
        cppr.landscape = landscape;
        // The chord view must use the tuning from the print settings so the printed diagrams match
        // them.
        cppr.chordView.setTuning(settings.tuning);
        return cppr;
    }

}
