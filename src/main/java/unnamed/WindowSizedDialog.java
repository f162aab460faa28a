/*
 * Sizes the dialog's window right after it is shown: the width is the smaller of 640dp and 98% of
 * the screen width, and the height is 120dp. On a 600-pixel-wide screen, the width is capped at
 * 588 pixels whenever 640dp would be larger.
 */
package unnamed;

import android.view.Window;

/**
 * Dialog that sizes its window when it is shown.
 */
public final class WindowSizedDialog extends UrlHost {
    @Override
    public final void show() {
        super.show();
        Window window = getWindow();
        int max_width = (int) ((float) App.settingsStore.displayMetrics.widthPixels * 0.98F);
        window.setLayout(Math.min(App.settingsStore.dpToPx(640.0F), max_width), App.settingsStore.dpToPx(120.0F));
    }

    public WindowSizedDialog(BaseActivity baseactivity) {
        super(baseactivity);
    }
}
