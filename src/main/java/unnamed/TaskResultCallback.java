/*
 * Success listener for two kinds of task, chosen by kind. Kind 0 logs a completed upload of the
 * file named by the payload string. Any other kind treats the payload as the document scanning
 * delegate activity and the result as a ScanningResult. A non-null result is passed back to the
 * calling activity, while a null result leads to a call to m0.
 */
package unnamed;

import android.content.Intent;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class TaskResultCallback implements OnSuccessListener {
    public final int kind;
    public final Object payload;

    public TaskResultCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onSuccess(Object result) {
        int intValue;
        switch (this.kind) {
            case 0:
                App.logger.info("Upload successful for shared file: ".concat((String) this.payload));
                return;
            default:
                GmsDocumentScanningDelegateActivity gmsDocumentScanningDelegateActivity = (GmsDocumentScanningDelegateActivity) this.payload;
                ScanningResult scanResult = (ScanningResult) result;
                if (scanResult != null) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_scanning_result", scanResult);
                    // -1 is Activity.RESULT_OK; the scan result travels in the intent under the
                    // extra_scanning_result key.
                    gmsDocumentScanningDelegateActivity.setResult(-1, intent);
                    List pages = scanResult.pages;
                    ScannedPdf pdf = scanResult.pdf;
                    // The page count prefers the page list, so 3 pages give 3 even when a PDF is
                    // present; with no list, the PDF's pageCount is used, and with neither, 0.
                    if (pages != null) {
                        intValue = pages.size();
                    } else if (pdf != null) {
                        intValue = pdf.pageCount;
                    } else {
                        intValue = 0;
                    }
                    gmsDocumentScanningDelegateActivity.n0(ScanError.NO_ERROR, intValue);
                    gmsDocumentScanningDelegateActivity.finish();
                    return;
                }
                gmsDocumentScanningDelegateActivity.m0();
                return;
        }
    }
}
