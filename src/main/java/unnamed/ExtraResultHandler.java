package unnamed;

import android.content.Intent;

/**
 * Hands a text extra of a screen's result (for example "songText" or "text") to a text listener,
 * once the screen started under the request code returns RESULT_OK with it.
 */
public final class ExtraResultHandler implements ActivityResultHandler {

    public final int requestCode;
    public final String extraKey;
    public final Object callback;

    public ExtraResultHandler(int requestCode, String extraKey, Object callback) {
        this.requestCode = requestCode;
        this.extraKey = extraKey;
        this.callback = callback;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!ActivityHelper.isValidResult(this.requestCode, requestCode, resultCode, data, extraKey)) {
            return false;
        }
        String text = data.getStringExtra(extraKey);
        if (callback instanceof SongTextListener) {
            ((SongTextListener) callback).onResult(text);
            return true;
        }
        App.logger.warn("ExtraResultHandler: no text listener for " + extraKey);
        return false;
    }
}
