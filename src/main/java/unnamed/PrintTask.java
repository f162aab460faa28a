package unnamed;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;

/**
 * A document the user prints (or saves as PDF) through the system print dialog; subclasses build
 * the adapter that lays out its pages.
 */
public abstract class PrintTask {
    public final BaseActivity activity;
    /** Name of the print job, also the document's name */
    public final String jobName;
    /** The document may be printed */
    public boolean canPrint = true;
    /** The document may be shared */
    public boolean canShare;

    public PrintTask(BaseActivity activity, String jobName) {
        this.activity = activity;
        this.jobName = jobName;
    }

    /** The adapter that writes the document's pages */
    public abstract PrintDocumentAdapter createPrintAdapter();

    /** Opens the system print dialog for the document; nothing happens when it may not be printed */
    public void start() {
        if (!canPrint) {
            return;
        }
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        printManager.print(jobName, createPrintAdapter(), new PrintAttributes.Builder().build());
    }
}
