package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the system clipboard (the song screen copies a song's text with it).
 */
public final class Clipboard {

    private Clipboard() {
    }

    /**
     * Replaces the clipboard's content with the text as plain text; false when the device has no
     * clipboard service.
     */
    public static boolean copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }
}
