/*
 * Builds the system document-picker intent and acts on the document the user picks. The caller
 * sets the fields before launch, since createIntent reads mode, allowMultiple, startDirectory and
 * showHidden when the picker starts. In MODE_FIRST the picker creates a text file that receives
 * the settings dump followed by the log buffer. In MODE_SECOND the picked document is read line by
 * line into the log and the screen is refreshed; any other mode only logs the URI. Every result,
 * whether picked, cancelled or failed, is reported as handled.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A document chosen with the system's document picker, launched by
 * {@link BaseActivity#launchForResult(ActivityLaunch)}; the mode says what happens with it (see
 * {@link DumpMode}).
 */
public final class ChooserOptions implements ActivityLaunch {

    public final BaseActivity activity;

    /**
     * Sent only with the open picker; the result handler reads just the single data URI.
     */
    public boolean allowMultiple;

    /** whether a missing result is reported in the log */
    public boolean resultRequired;

    /** the folder the picker opens in; null for the picker's own choice */
    public Uri startDirectory;

    /** whether the picker also shows the device's internal storage */
    public boolean showHidden;

    public DumpMode mode = DumpMode.MODE_NONE;

    public ChooserOptions(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Intent createIntent() {
        Intent intent;
        // Create mode asks for a new text document with a suggested name instead of opening an
        // existing one.
        if (mode == DumpMode.MODE_FIRST) {
            intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, "state.txt");
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (startDirectory != null) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, startDirectory);
        }
        if (showHidden) {
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        }
        return intent;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = data != null ? data.getData() : null;
        // A null intent or a missing URI is treated like a cancel.
        if (resultCode != Activity.RESULT_OK || uri == null) {
            if (resultRequired) {
                App.logger.warn("No document chosen: " + resultCode);
            }
            return true;
        }
        try {
            switch (mode) {
                case MODE_FIRST:
                    try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                        // The settings dump and the log buffer are joined by one line separator
                        // and written as UTF-8.
                        String state = App.settingsPrefs.dumpSettings() + StringUtils.getLineSeparator()
                                + App.logger.buffer;
                        out.write(state.getBytes(StandardCharsets.UTF_8));
                    }
                    break;
                case MODE_SECOND:
                    try (InputStream in = activity.getContentResolver().openInputStream(uri);
                         BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // readLine drops line endings, so each line gets the platform
                            // separator back.
                            App.logger.append(line + StringUtils.getLineSeparator());
                        }
                    }
                    activity.updateUI();
                    break;
                default:
                    App.logger.info("Document chosen: " + uri);
                    break;
            }
        } catch (Exception e) {
            // Failures opening or using the document are logged, and the result still counts as
            // handled.
            App.logger.error(e, "Could not use the document " + uri);
        }
        return true;
    }

    @Override
    public int getRequestCode() {
        return 1300;
    }
}
