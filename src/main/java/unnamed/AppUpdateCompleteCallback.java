/*
 * Runs the superclass completion handling, then reads the error code from the bundle. Zero
 * completes the listener's task with a null result; any other value fails it with an install
 * exception carrying that code.
 */
package unnamed;

import android.os.Bundle;

// Callback called on install flow completion.
public final class AppUpdateCompleteCallback extends AppUpdateCallbackStub {

    public AppUpdateCompleteCallback(UpdateService feature, RequestOrder requestOrder, TaskSource listener) {
        super(feature, requestOrder, listener);
    }

    @Override
    public final void onCompleteUpdate(Bundle bundle) {
        super.onCompleteUpdate(bundle);

        // A missing key yields -2, so a bundle without a code counts as a failure.
        int errorCode = bundle.getInt("error.code", -2);
        if (errorCode != 0) {
            listener.setException(
                    new UpdateInstallException(
                            bundle.getInt("error.code", -2), 1));
        } else {
            listener.task.setResult(null);
        }
    }
}
