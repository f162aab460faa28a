package unnamed;

import android.print.PrintDocumentAdapter;

/**
 * A print job that may need a purchase (PrintJobFactory: the scale list): execute opens the
 * system print dialog with the job's adapter, or the shop when the job's feature is not owned.
 */
public abstract class PrintJobBase extends PrintTask {

    /** the job's name, also the printed title */
    public final String name;
    /** the feature the job needs when requiresPurchase is set */
    public ProFeature feature;
    public boolean enabled;
    public boolean requiresPurchase;
    public boolean printable;

    public PrintJobBase(BaseActivity activity, String name) {
        super(activity, name);
        this.name = name;
    }

    /** The adapter that writes the job's pages */
    public abstract PrintDocumentAdapter createAdapter();

    /** The print task of the job's settings page */
    public abstract PrintTask createTask(SettingsPage page);

    @Override
    public final PrintDocumentAdapter createPrintAdapter() {
        return createAdapter();
    }

    /** Prints the job: the shop instead while its feature is needed and not owned */
    public void execute() {
        if (!enabled) {
            return;
        }
        if (requiresPurchase && feature != null && !App.playerService.hasFeature(feature)) {
            AppNavigator.showShopDialog(activity, feature);
            return;
        }
        canPrint = printable;
        start();
    }
}
