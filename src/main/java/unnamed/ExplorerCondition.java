/*
 * Answers a yes/no question about a file explorer activity. The question is picked by a mode fixed
 * at construction, and the activity's current state is read on each get call. Mode 0 asks whether
 * the activity browses or picks folders. Modes 1 and 2 ask whether a non-directory entry is
 * selected, and any other mode asks whether it is in a mode other than Explorer.
 */
package unnamed;

import de.bravitro.droid.system.FileExplorerActivity;

public final class ExplorerCondition implements BooleanSupplier {
    public final FileExplorerActivity activity;
    public final int mode;

    public ExplorerCondition(final FileExplorerActivity activity, final int selectedIdx) {
        mode = selectedIdx;
        this.activity = activity;
    }

    private boolean getAsBoolean(FileExplorerActivity activity) {
        boolean isAdequate;
        switch (mode) {
            case 0:
                isAdequate = activity.explorerMode == ExplorerMode.Explorer ||
                        activity.explorerMode == ExplorerMode.SelectFolder;
                break;
            case 1:
                // The checks short-circuit in order, so getSelectedItem is reached only once the
                // adapter exists and its selected position is non-null and at least zero; no
                // selection gives false.
                if (activity.entryAdapter == null || activity.entryAdapter.selectedPosition ==
                        null || activity.entryAdapter.selectedPosition < 0 ||
                        activity.entryAdapter.getSelectedItem().isDirectory()) {
                    isAdequate = false;
                } else {
                    isAdequate = true;
                }
                break;
            case 2:
                // Gives the same result as case 1.
                isAdequate = activity.entryAdapter == null ||
                        activity.entryAdapter.selectedPosition == null ||
                                activity.entryAdapter.selectedPosition < 0 || activity.entryAdapter.getSelectedItem().isDirectory() ? false : true;
                break;
            default:
                isAdequate = activity.explorerMode != ExplorerMode.Explorer;
        }
        return isAdequate;
    }

    @Override
    public final boolean get() {
        return getAsBoolean(activity);
    }
}
