/*
 * Print job for a list of items and a tuning that builds a print adapter in one of two modes. The
 * job also serves as its own print task.
 */
package unnamed;

import android.print.PrintDocumentAdapter;

import java.util.ArrayList;

public final class PrintJobFactory extends PrintJobBase {

    public final ArrayList items;

    public final Tuning source;

    public final int variant;

    public PrintJobFactory(BaseActivity activity, String name,
                           ArrayList items, Tuning source, int variant) {
        super(activity, name);
        this.items = items;
        this.source = source;
        this.variant = variant;
        // Printing is tied to the SCALE feature and needs a purchase.
        this.feature = ProFeature.SCALE;
        this.enabled = true;
        this.requiresPurchase = true;
        this.printable = true;
    }

    @Override
    public final PrintDocumentAdapter createAdapter() {
        final Tuning sc = source;
        return switch (variant) {
            case 0 -> new PrintAdapter(activity, name, items, sc, 0);
            // Any variant other than 0 builds the adapter in mode 1.
            default -> new PrintAdapter(activity, name, items, sc, 1);
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final PrintTask createTask(final SettingsPage page) {
        // The page argument is ignored; the job returns itself as the task.
        return this;
    }

}
