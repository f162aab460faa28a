/*
 * Handles an activity result for one request code. When ActivityHelper accepts the result, it
 * reads a string extra under the stored key and passes it to the optional callback; otherwise it
 * logs the request code as canceled.
 */
package unnamed;

import android.content.Intent;

public final class ActivityResultHandler4 extends AbstractRequestCode {

    public final String extraKey;
    public final SongTextListener callback;

    @Override
    public final boolean handleResult(int requestCode, int resultCode, Intent intent) {
        boolean handled = false;
        if(!ActivityHelper.isValidResult(this.requestCode, requestCode, resultCode, intent, this.extraKey)){
            App.logger.log(Texts.prefixed(requestCode, "Canceled REQUEST_CODE: "));
        }else {
            String extra = intent.getStringExtra(this.extraKey);
            SongTextListener listener = this.callback;
            if (listener != null) {
                listener.onResult(extra);
            }
            // The result counts as handled even when no callback is set.
            handled = true;
        }

        return handled;
    }

    public ActivityResultHandler4(int requestCode, String extraID, SongTextListener callback) {
        super(requestCode);
        this.extraKey = extraID;
        this.callback = callback;
    }
}
