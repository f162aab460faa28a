package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Waits for the result of a screen started for a result: when it comes back under the request
 * code with a value in the extra, the value goes to the callback. The result is consumed either
 * way, so the request is registered once per start.
 */
public final class ActivityResultRequest implements ActivityResultHandler {
    public final int requestCode;
    public final String extraKey;
    public final StoreItemCallback callback;

    public ActivityResultRequest(final int requestCode, final String extraKey, final StoreItemCallback callback) {
        this.requestCode = requestCode;
        this.extraKey = extraKey;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        // A cancelled screen or one without the extra leaves the item as it is.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(extraKey)) {
            callback.onValue(data.getStringExtra(extraKey));
        }
        return true;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }
}
