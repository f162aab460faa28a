package unnamed;

import android.content.Intent;

/**
 * A task that is run later, for a value and an owner chosen by the kind:
 * (activity, intent, 0) starts the screen to pick a result (request 1055),
 * (activity, intent, 1 or 2) starts the screen;
 * (toolId, 5, dashboard) opens the start screen's tool;
 * (depth, 0, cloud browser) tells its file listener;
 * (position, 3, store list) scrolls the list to the row;
 * (position, 6, song web view) scrolls the page to the position.
 */
public final class IntentRunnable implements Runnable {

    public final int value;
    public final int kind;
    public final Object owner;
    public final Intent intent;

    public IntentRunnable(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
        this.intent = null;
    }

    public IntentRunnable(BaseActivity activity, Intent intent, int kind) {
        this.value = 0;
        this.kind = kind;
        this.owner = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (intent != null) {
            BaseActivity activity = (BaseActivity) owner;
            if (kind == 0) {
                activity.startActivityForResult(intent, 1055);
            } else {
                activity.startActivity(intent);
            }
            return;
        }
        switch (kind) {
            case 0: {
                CloudBrowser browser = (CloudBrowser) owner;
                if (browser.listener != null) {
                    browser.listener.onValueChanged(value);
                }
                break;
            }
            case 3:
                ListViewUtils.scrollToPosition(((AbstractStoreItemListActivity) owner).listView, value, false);
                break;
            case 5:
                ((BaseActivity) owner).accepts(value);
                break;
            case 6:
                ((SongWebViewController) owner).webView.scrollTo(0, value);
                break;
            default:
                App.logger.warn("IntentRunnable: no task of kind " + kind + " for " + owner);
                break;
        }
    }
}
