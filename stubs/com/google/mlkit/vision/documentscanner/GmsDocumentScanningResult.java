// Stand-in for ML Kit's document scan result (play-services-mlkit-document-scanner, which no Maven
// registry serves). The real result travels in the scanner screen's result intent; the stand-in
// scanner never runs, so a result intent carries none.
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

public abstract class GmsDocumentScanningResult {

    /** The scan in the scanner screen's result intent, or null when it holds none. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        return null;
    }

    /** The scanned pages as one PDF, or null when PDF was not among the result formats. */
    public abstract Pdf getPdf();

    public abstract static class Pdf {

        public abstract Uri getUri();
    }
}
