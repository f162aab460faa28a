/*
 * Opens the system document picker for video when first created and returns the chosen document as
 * a media reference. onCreate launches ACTION_OPEN_DOCUMENT with REQUEST_CODE. onActivityResult
 * then takes a persistable read grant, builds the reference from the URI and the file name without
 * its extension, puts it under both "selectedMedia" and "return", and finishes. A cancelled pick,
 * a missing URI or a missing picker all end with RESULT_CANCELED.
 */
package de.bravitro.droid.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.App;
import unnamed.AudioSourceModel;
import unnamed.FileUtils;
import unnamed.ChordMerger;

/**
 * An activity which launches the system picker to select a video file,
 * then returns the selected video as media source in its result data.
 */
public class VideoPickerActivity extends Activity {

    private static final int REQUEST_CODE = 0x00001;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes are ignored, and the activity stays open.
        if (requestCode != REQUEST_CODE) return;

        Uri uri = data != null ? data.getData() : null;
        if (resultCode == RESULT_OK && uri != null) {
            try {
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                // If the grant cannot be persisted, the failure is only logged; the reference is
                // still built and returned.
                App.logger.errorWithMessage(e, ChordMerger.appendUri(uri, "Could not persist uri permission for "));
            }

            String fileName = FileUtils.getDocumentName(this, uri);
            String displayName = FileUtils.getFileNameWithoutExtension(fileName);
            String source = AudioSourceModel.buildReference(uri, displayName);

            Intent result = new Intent();
            result.putExtra("selectedMedia", source);
            result.putExtra("return", source);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the picker has already been launched, so it is not launched a second
        // time.
        if (savedInstanceState != null) return;

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        // Request a persistable read permission for the selected URI
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            App.logger.warn(e, "No system picker for videos");
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
