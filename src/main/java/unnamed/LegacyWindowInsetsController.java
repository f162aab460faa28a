/*
 * Sets system-bar appearance by one of two routes. When built with a Window, onEnabledChanged,
 * onToggle and onRefresh set or clear bits in the decor view's system UI visibility. When built
 * with only a WindowInsetsController, they call its appearance and behavior methods instead.
 * onReset and show always go through the insets controller.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class LegacyWindowInsetsController extends CustomChordStore {
    public final ViewDelegate2 callback;
    public final WindowInsetsController insetsController;
    /**
     * Null when built from a WindowInsetsController alone, and that null selects the
     * insets-controller path.
     */
    public Window window;

    public LegacyWindowInsetsController(Window window, ViewDelegate2 viewDelegate2) {
        // Takes the insets controller from the window and also keeps the window, so the
        // visibility-flag path is used.
        this(window.getInsetsController(), viewDelegate2);
        this.window = window;
    }

    public final void clearSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        // Clears only the bits in i; e.g. visibility 0x2010 with i = 16 (0x10) becomes 0x2000.
        // Needs a non-null window.
        decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
    }

    @Override
    public final void onReset() {
        this.insetsController.hide(519);
    }

    @Override
    public void onEnabledChanged(boolean z) {
        Window window = this.window;
        if (window == null) {
            if (z) {
                // The first argument is the appearance value and the second the mask of bits to
                // change, so (16,16) sets that bit and (0,16) clears it.
                this.insetsController.setSystemBarsAppearance(16, 16);
                return;
            } else {
                this.insetsController.setSystemBarsAppearance(0, 16);
                return;
            }
        }
        if (z) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
        } else {
            clearSystemUiFlags(16);
        }
    }

    @Override
    public void onToggle(boolean z) {
        Window window = this.window;
        if (window == null) {
            if (z) {
                this.insetsController.setSystemBarsAppearance(8, 8);
                return;
            } else {
                this.insetsController.setSystemBarsAppearance(0, 8);
                return;
            }
        }
        if (z) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
        } else {
            clearSystemUiFlags(8192);
        }
    }

    @Override
    public void onRefresh() {
        Window window = this.window;
        if (window == null) {
            this.insetsController.setSystemBarsBehavior(2);
            return;
        }
        View decorView = window.getDecorView();
        // A tag is stored on the decor view, then one flag bit is cleared and another is set with
        // OR.
        decorView.setTag(356039078, 2);
        clearSystemUiFlags(2048);
        View decorView2 = this.window.getDecorView();
        decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() | 4096);
    }

    public LegacyWindowInsetsController(WindowInsetsController windowInsetsController, ViewDelegate2 viewDelegate2) {
        this.insetsController = windowInsetsController;
        this.callback = viewDelegate2;
    }

    @Override
    public final void show(int i) {
        // Bit 8 is handled by focusing the callback's target and is removed from the mask; e.g.
        // show(9) requests focus and then shows mask 1.
        if ((i & 8) != 0) {
            ((ColorRangeTracker) this.callback.target).requestFocus();
        }
        this.insetsController.show(i & (-9));
    }
}
