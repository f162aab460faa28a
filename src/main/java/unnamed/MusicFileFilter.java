package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * A filter that collects files with matching extensions and reports scanned folders.
 */
public final class MusicFileFilter extends MediaFileFilter {

    /**
     * The found files.
     */
    public ArrayList foundFiles = new ArrayList();

    @Override
    public final boolean accept(File file) {
        // Each scanned folder is logged and reported to the user on the UI thread before collect
        // decides the result.
        if (file.isDirectory()) {
            String directoryPath = file.getAbsolutePath();
            App.logger.debug(Strings2.concat("onPathDetected: ", directoryPath));
            ActionDispatcher2 listener = this.listener;
            BaseActivity activity = ((MediaScanTask) listener.target).activity;
            String message = Strings2.concat3(activity.getString(2131821881), ":<br><br>", directoryPath);
            UiThread.run(activity, new ScanNoticeAction(listener, message, 0));
        }
        return collect(file);
    }

    @Override
    public final int matchScore(String name) {
        String extension = FileUtils.getExtension(name);
        // Score is 1 for a listed extension, else 0; the comparison is case-sensitive exactly as
        // getExtension returns it.
        return extensions.contains(extension) ? 1 : 0;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    // Directories are always accepted; matching files are added to the found files.
    public final boolean collect(File file) {
        if (file.isDirectory()) {
            return true;
        }
        // Files scoring 0 are rejected and not collected.
        if (matchScore(file.getName()) <= 0) {
            return false;
        }
        foundFiles.add(file);
        return true;
    }

    /**
     * @param extensions The extensions to check against.
     * @param listener   The listener to inform.
     */
    public MusicFileFilter(String[] extensions, ActionDispatcher2 listener) {
        // No base directory is passed; the extensions list drives matching.
        super(null, extensions);
        this.listener = listener;
    }

    public final ActionDispatcher2 listener;
}
