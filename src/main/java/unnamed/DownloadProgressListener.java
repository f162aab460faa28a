package unnamed;

import android.app.ProgressDialog;

import java.io.File;

/**
 * Progress listener for the download of a shared file.
 */
public final class DownloadProgressListener implements ProgressListener {

    //region Fields

    /**
     * The progress dialog to show the download progress.
     */
    public final ProgressDialog progressDialog;

    /**
     * The owner whose flag suppresses the completion.
     */
    public final AgeSignalChecker owner;

    /**
     * The callback for the received shared file.
     */
    public final FileTaskCallback fileSharer;

    /**
     * The target file to save.
     */
    public final File targetFile;

    /**
     * The name of the shared file.
     */
    public final String sharedFileName;

    //endregion

    //region Initialization

    /**
     * @param progressDialog The progress dialog to show the download progress.
     * @param owner          The owner whose flag suppresses the completion.
     * @param fileSharer     The callback for the received shared file.
     * @param targetFile     The target file to save.
     * @param sharedFileName The name of the shared file.
     */
    public DownloadProgressListener(ProgressDialog progressDialog, AgeSignalChecker owner, FileTaskCallback fileSharer, File targetFile,
                             String sharedFileName) {
        this.progressDialog = progressDialog;
        this.owner = owner;
        this.fileSharer = fileSharer;
        this.targetFile = targetFile;
        this.sharedFileName = sharedFileName;
    }

    //endregion

    //region Actions

    @Override
    public final void onProgress(Object s) {
        // Finishing is detected by bytes transferred reaching the task total, not by a separate
        // completion event.
        TransferProgress progress = (TransferProgress) s;
        long finished = progress.bytesTransferred;
        long max = progress.task.totalBytes;
        ProgressDialog progressDialog = this.progressDialog;
        // The dialog is dismissed even when the owner flag suppresses the completion callback.
        if (finished >= max) {
            progressDialog.dismiss();
            if (!owner.checked) {
                fileSharer.onComplete(targetFile);
                App.logger.info("Download successful for shared file: ".concat(sharedFileName));
            }
        } else {
            // Percentage plus one, so the bar is never at zero while running, e.g. 0 of 200 bytes
            // shows 1, and 199 of 200 shows 100.
            progressDialog.setProgress((int) (finished * 100L / max + 1L));
        }
    }

    //endregion

}
