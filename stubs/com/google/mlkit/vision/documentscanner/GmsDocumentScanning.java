// Stand-in for ML Kit's document scanner entry point (play-services-mlkit-document-scanner, which
// no Maven registry serves).
package com.google.mlkit.vision.documentscanner;

public final class GmsDocumentScanning {

    private GmsDocumentScanning() {
    }

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner(options);
    }
}
