package unnamed;

import android.view.View;
import android.view.WindowInsetsController;

/**
 * The software-keyboard side of a window on API 30 and later (ViewDelegate2 kind 14): it holds the
 * view whose window shows the keyboard, or the window's insets controller when it is given
 * directly.
 */
public final class InsetsHolder {

    public final int kind;

    public View view;

    public WindowInsetsController insetsController;

    public InsetsHolder(final int kind, final View view) {
        this.kind = kind;
        this.view = view;
    }
}
