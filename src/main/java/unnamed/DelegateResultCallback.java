package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

/**
 * The activity-result callback of two library delegate activities: kind 28 hands a document-scanner
 * result to the scanning client, other kinds pass the billing dialog's result code on to the
 * billing proxy activity's receiver and finish it. Its body stood in ViewDelegate2, where the
 * compiler had merged it; nothing in the app calls it. The scanner, sign-in and billing classes are
 * the library's own internals, so this file stays out of the build (README).
 */
public final class DelegateResultCallback implements ResultCallback {
   // The delegate activity.
   public final int kind;
   public Object target;

   public DelegateResultCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onResult(Object result) {
      switch (this.kind) {
         case 28: {
            ActivityResultData activityResult = (ActivityResultData)result;
            GmsDocumentScanningDelegateActivity activity = (GmsDocumentScanningDelegateActivity)this.target;
            Context applicationContext = activity.getApplicationContext();
            SignInClient2 signInClient = new SignInClient2(applicationContext);
            int resultCode = activityResult.resultCode;
            Intent intent = activityResult.data;
            TaskCompletionSource listener = new TaskCompletionSource();
            ScanTask scanTask = new ScanTask(signInClient, resultCode, intent, listener);
            // The scan runs on a background executor. Its result comes back through the listener's
            // task to the success and failure callbacks.
            Executors2.INSTANCE.execute(scanTask);
            TaskResultCallback successCallback = new TaskResultCallback(1, activity);
            Task task = listener.getTask();
            task.addOnSuccessListener(TaskExecutor.DEFAULT, successCallback);
            task.addOnFailureListener(new FailureListener(1, activity));
            return;
         }
         default: {
            ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) target;
            ActivityResultData activityResult = (ActivityResultData) result;
            Intent data = activityResult.data;
            int responseCode = ErrorLogger.fromIntent(data, "ProxyBillingActivityV2").responseCode;
            ResultReceiver resultReceiver = proxyBillingActivityV2.L;
            if (resultReceiver != null) {
               // The receiver gets the response code even when the dialog failed, and null extras
               // when there is no data.
               resultReceiver.send(responseCode, data == null ? null : data.getExtras());
            }
            int resultCode = activityResult.resultCode;
            // -1 is Activity.RESULT_OK. Anything else, or a billing code other than 0, is logged,
            // but the activity finishes either way.
            if (resultCode != -1 || responseCode != 0) {
               ErrorLogger.logError("ProxyBillingActivityV2", "Billing program info dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
            }
            proxyBillingActivityV2.finish();
            return;
         }
      }
   }
}
