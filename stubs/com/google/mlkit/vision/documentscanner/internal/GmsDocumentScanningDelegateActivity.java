// Stand-in for ML Kit's document scanner delegate activity
// (com.google.mlkit.vision.documentscanner.internal, play-services-mlkit-document-scanner), which
// no Maven registry serves. The real activity hands the scan to Google Play services' scanner
// screen and returns its result; without Google Play services there is no scanner, so this one
// answers at once with RESULT_CANCELED and no data, as a scan that did not happen.
package com.google.mlkit.vision.documentscanner.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class GmsDocumentScanningDelegateActivity extends Activity {

    /**
     * The intent that starts the scanner screen inside Google Play services' own package: a copy
     * of intent, whose extras carry the scan options.
     */
    public static Intent scannerIntent(Context context, Intent intent) {
        return new Intent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
