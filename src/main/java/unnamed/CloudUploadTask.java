package unnamed;

import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import de.bravitro.droid.R;

/**
 * Uploads files into a folder of the chosen cloud while a progress dialog shows the title and the
 * message; each file is stamped with the given time. Afterwards it tells where the files went and
 * the hint; with a positive listener that message gets a button for it. Without a ready cloud
 * connection it opens the cloud login instead.
 */
public final class CloudUploadTask extends ProgressTask {
    public final BaseActivity activity;
    public final List<File> files;
    public final String folder;
    public final long time;
    public final int hintRes;
    /** the button of the final message (R.string.btnMoreFiles); null for a plain message */
    public View.OnClickListener positiveListener;

    public CloudUploadTask(BaseActivity activity, List<File> files, String folder, String title, String message,
            long time, int hintRes) {
        super(activity, title, message, false, null);
        this.activity = activity;
        this.files = files;
        this.folder = folder;
        this.time = time;
        this.hintRes = hintRes;
    }

    @Override
    public void execute() {
        if (!App.getHttpClient(activity).currentCloud.isReady()) {
            App.logger.info("CloudUpload: not logged in");
            AppNavigator.openCloudLogin(activity, null);
            return;
        }
        super.execute();
    }

    @Override
    public Runnable createRunnable() {
        return () -> {
            FileStorage cloud = App.getHttpClient(activity).currentCloud;
            for (File file : files) {
                try (InputStream in = new FileInputStream(file)) {
                    if (!cloud.writeStream(folder, file.getName(), in, file.length(), time)) {
                        throw new IOException("Upload failed: " + file.getName());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                App.logger.info("CloudUpload: " + file.getName() + " -> " + folder);
            }
        };
    }

    @Override
    public void onSuccess() {
        String text = activity.getString(R.string.fileExported) + ": " + folder + "\n" + activity.getString(hintRes);
        if (positiveListener != null) {
            AppNavigator.showDialogWithListener(activity, R.string.export, text, R.string.btnMoreFiles, positiveListener);
        } else {
            DialogUtil.show(activity, text, true, MessageType.Info);
        }
    }

    @Override
    public void onError(Exception exception, Runnable work) {
        super.onError(exception, work);
        DialogUtil.show(activity, activity.getStringWithArg(R.string.errorAccessFolderFile, folder), true,
                MessageType.Error);
    }
}
