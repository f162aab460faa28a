package unnamed;

import de.bravitro.droid.cloud.CloudExplorerActivity;

/**
 * Whether the cloud explorer's confirm action can be used (mode 0): when picking a file, only
 * once a file (not a folder) is selected; in the other modes always.
 */
public final class ExplorerMenuCallback implements BooleanSupplier {
    public final CloudExplorerActivity activity;
    public final int mode;

    public ExplorerMenuCallback(final CloudExplorerActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean get() {
        if (activity.explorerMode == ExplorerMode.SelectFile) {
            return activity.selectedFile != null && !activity.selectedFile.folder;
        }
        return true;
    }
}
