/*
 * On a click, hands the exported files to another app: an empty list does nothing, a single file
 * goes through AppNavigator.shareFile, and several files go out together as content URIs in one
 * ACTION_SEND_MULTIPLE chooser.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The share button of the message about an export that could not reach its folder: hands the
 * exported files (they stay where they were written) to another app.
 */
public final class FailedExportListener implements View.OnClickListener {
    public final SetListZipExporter exporter;
    public final List<File> files;
    public final File moreFile;
    public final int kind;

    public FailedExportListener(SetListZipExporter exporter, List<File> files, File moreFile, int kind) {
        this.exporter = exporter;
        this.files = files;
        this.moreFile = moreFile;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = exporter.activity;
        // Returning here keeps a chooser from opening with nothing to share.
        if (files.isEmpty()) {
            return;
        }
        // Both share paths use this one string resource as the chooser's title.
        String chooserTitle = activity.getString(2131822705);
        // A lone file goes through the app's single-file share helper, together with its name and
        // a generic binary type.
        if (files.size() == 1) {
            File file = files.get(0);
            AppNavigator.shareFile(activity, chooserTitle, file.getName(), null, file, "application/octet-stream", null);
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // Each file is turned into a content URI under the app's FileProvider authority,
            // because another app cannot open a plain file path; FileProvider.getUriForFile throws
            // IllegalArgumentException for a file outside the provider's configured paths.
            uris.add(FileProvider.getUriForFile(activity, FileUtils.FILE_PROVIDER_AUTHORITY, file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/octet-stream");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Without this flag, the receiving app would be refused when it opens the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
