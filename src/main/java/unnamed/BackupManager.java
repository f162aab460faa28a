/*
 * Writes an uncaught throwable as text into a fixed crash file under the external files directory,
 * then ends the process. A later archiveCrashInfo call renames any such file to a timestamped
 * name, so the next crash starts a fresh file. The crash file and error directory are resolved
 * lazily and cached in fields. If an activity is set and not destroyed, it is finished before the
 * process is killed.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handles uncaught exceptions by writing a crash report file and terminating the process.
 */
public final class BackupManager implements Thread.UncaughtExceptionHandler {

    public File errorDir;
    public File crashInfoFile;
    public BaseActivity activity;

    /**
     * Resolves the path on first use (error subdirectory, crashInfo.txt) and keeps it until
     * archiveCrashInfo clears the field.
     */
    public final File getCrashInfoFile() {
        if (crashInfoFile == null) {
            crashInfoFile = new File(FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "error"), "crashInfo.txt");
        }
        return crashInfoFile;
    }

    // Moves a pending crash report to a timestamped file in the error directory.
    public static void archiveCrashInfo(BackupManager backupManager) {
        File file = backupManager.getCrashInfoFile();
        if (file.exists()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH);
            String prefix = "sc_error_";
            // The pattern gives names of sc_error_, then year-month-day_hour-minute-second, then
            // .txt. The fields are fixed-width, so names sort in time order.
            String fileName = prefix + sdf.format(new Date()) + ".txt";
            if (backupManager.errorDir == null) {
                backupManager.errorDir = FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "error");
            }
            File destFile = new File(backupManager.errorDir, fileName);
            file.renameTo(destFile);
            backupManager.crashInfoFile = null;
        }
    }

    public final void writeCrashReport(Throwable th) {
        // If a model is loaded, it is saved with startScreen reset to 0 before the report is
        // written.
        if (AppModels.appModel != null) {
            AppModels.appModel.startScreen = 0;
            AppModels.appModel.save(null);
        }

        Exception e = null;
        if (App.logger != null) {
            App.logger.flush();
        }
        // Throwables that are not Exceptions, such as Errors, are wrapped in a RuntimeException.
        // The stack trace text then starts with the wrapper and shows the original as its cause.
        if (th instanceof Exception) {
            e = (Exception) th;
        } else {
            e = new RuntimeException(th);
        }
        String errDesc2 = "Uncaught Exception" + StringUtils.newLine() + android.util.Log.getStackTraceString(e);
        FileUtils.writeText(getCrashInfoFile(), errDesc2);
        if (activity != null && !activity.isDestroyed()) {
            activity.finishSelf();
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        try {
            Log.e("error", "Uncaught exception", th);
            writeCrashReport(th);
            App.commitSettings();
        } catch (Throwable e) {
            Log.e("error", "Exception while writing the crash report", e);
        } finally {
            // The finally block runs whatever happens in the try, so the process is killed even
            // when writing the report fails; the catch only logs that failure. System.exit(10)
            // follows in case execution continues after killProcess.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
