/*
 * Failure callback for Play services tasks, with the case chosen by kind. Kind 0 logs the
 * exception together with the payload as the name of the file being uploaded. Any other kind
 * treats the payload as the document-scanning delegate activity: it logs an error when that tag
 * allows error level and then finishes the activity.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

public final class FailureListener implements OnFailureListener
{
    public final int kind;
    public final Object payload;

    public FailureListener(int kind, Object payload)
    {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onFailure(Exception exception)
    {
        int i = kind;
        Object obj = payload;
        switch (i)
        {
            case 0:
                App.logger.logError(exception, "Error upload file: ".concat((String) obj));
                return;
            default:
                GmsDocumentScanningDelegateActivity gmsDocumentScanningDelegateActivity = (GmsDocumentScanningDelegateActivity) obj;
                if (Log.isLoggable("GmsDocScanDelAct", 6))
                {
                    Log.e("GmsDocScanDelAct", "Failed to handle scanning result", exception);
                }
                gmsDocumentScanningDelegateActivity.finish();
                return;
        }
    }
}
