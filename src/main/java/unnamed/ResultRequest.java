package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Waits for the result of a screen started for a result and hands the text under the extra to
 * the listener, as {@link ActivityResultRequest} does for store items. The result is consumed
 * either way, so the request is registered once per start.
 */
public final class ResultRequest implements ActivityResultHandler {
    public final int requestCode;
    public final String extraKey;
    public final SongTextListener listener;

    public ResultRequest(int requestCode, String extraKey, SongTextListener listener) {
        this.requestCode = requestCode;
        this.extraKey = extraKey;
        this.listener = listener;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(extraKey)) {
            listener.onResult(data.getStringExtra(extraKey));
        }
        return true;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }
}
