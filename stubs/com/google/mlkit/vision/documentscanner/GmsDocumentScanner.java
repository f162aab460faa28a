// Stand-in for ML Kit's document scanner client (play-services-mlkit-document-scanner, which no
// Maven registry serves). The real scanner is a screen inside Google Play services; without them
// there is none, so the start intent is a failed task, as the real client answers on a device
// whose Play services lack the scanner.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GmsDocumentScanner {

    private final GmsDocumentScannerOptions options;

    GmsDocumentScanner(GmsDocumentScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        return Tasks.forException(new IllegalStateException(
                "Feature not available in the current version of the Google Play services"));
    }
}
