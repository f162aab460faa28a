/*
 * Answers whether the sync activity has files, or has none, depending on the mode.
 */
package unnamed;

import de.bravitro.droid.sync.SyncFileActivity;

public final class SyncFileCondition implements BooleanSupplier {
    public final SyncFileActivity activity;
    public final int mode;

    public SyncFileCondition(final SyncFileActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean get() {
        boolean b;
        // Modes 0 and 1 both report that there are no files; any other mode reports that there
        // are.
        switch (mode) {
            default:
                b = hasFiles();

                break;
            case 0:
                b = !hasFiles();

                break;
            case 1:
                b = !hasFiles();

                break;
        }

        return b;
    }

    private boolean hasFiles() {
        return activity.hasFiles();
    }
}
