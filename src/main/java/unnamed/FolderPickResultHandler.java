package unnamed;

import android.content.Intent;

import java.io.File;
import java.util.List;

/**
 * Receives the cloud folder picked for a set list export (request 1062): the folder is kept as
 * the cloud export folder and the export of the files goes on there.
 */
public final class FolderPickResultHandler implements ActivityResultHandler {
    public final SetListZipExporter exporter;
    public final List<File> files;
    public final File moreFile;

    public FolderPickResultHandler(SetListZipExporter exporter, List<File> files, File moreFile) {
        this.exporter = exporter;
        this.files = files;
        this.moreFile = moreFile;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!ActivityHelper.isValidResult(1062, requestCode, resultCode, data, "folder")) {
            return false;
        }
        String folder = data.getStringExtra("folder");
        SettingsStore settings = AppModels.appModel;
        settings.cloudExportFolder = folder;
        settings.persist(null);
        exporter.showCloudExportDialog(files, moreFile, folder);
        return true;
    }

    @Override
    public int getRequestCode() {
        return 1062;
    }
}
