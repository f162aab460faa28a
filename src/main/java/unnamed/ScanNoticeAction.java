package unnamed;

import android.text.Html;
import android.widget.Toast;

/**
 * Run on the screen's thread while the media scan searches (kind 0): tells the user which folder
 * it searches now, the message being HTML (title, line breaks, the folder's path). The listener's
 * target is the running {@link MediaScanTask}.
 */
public final class ScanNoticeAction implements Runnable {

    public final ActionDispatcher2 listener;
    public final String message;
    public final int kind;

    public ScanNoticeAction(ActionDispatcher2 listener, String message, int kind) {
        this.listener = listener;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        BaseActivity activity = ((MediaScanTask) listener.target).activity;
        Toast.makeText(activity, Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY), Toast.LENGTH_SHORT).show();
    }
}
