/*
 * Shows and hides the soft keyboard through a WindowInsetsController. The insetsController field
 * is used first, and the controller of view is used otherwise. requestFocusSafely always ends with
 * the superclass version, while hideKeyboard falls back to the superclass only when no controller
 * can be found.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeInsetsHandler extends ColorRangeTracker {

    public WindowInsetsController insetsController;

    public View view;

    @Override
    public void requestFocusSafely() {
        if (view != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            final InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService("input_method");
            imm.isActive();
        }
        // The view's controller is used only when the field is null; with neither available,
        // nothing is shown here.
        WindowInsetsController controller = insetsController;
        if (controller == null && view != null) {
            controller = view.getWindowInsetsController();
        }
        if (controller != null) {
            controller.show(WindowInsets.Type.ime());
        }
        super.requestFocusSafely();
    }

    @Override
    public void hideKeyboard() {
        final View targetView = view;
        WindowInsetsController controller = insetsController;
        if (controller == null && targetView != null) {
            controller = targetView.getWindowInsetsController();
        }
        if (controller != null) {
            // The listener only records whether it was called before the flag is read, and it is
            // removed right after.
            final AtomicBoolean receivedCallback = new AtomicBoolean(false);

            final WindowInsetsController.OnControllableInsetsChangedListener callback =
                    (source, insets) -> receivedCallback.set(true);
            controller.addOnControllableInsetsChangedListener(callback);

            // Fall back to the input method manager if no callback arrived
            if (!receivedCallback.get() && targetView != null) {
                // Hides through InputMethodManager with the view's window token and no flags; the
                // controller then hides the keyboard as well.
                final InputMethodManager imm = (InputMethodManager) targetView.getContext()
                        .getSystemService("input_method");
                imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
            }

            controller.removeOnControllableInsetsChangedListener(callback);

            controller.hide(WindowInsets.Type.ime());
            return;
        }
        super.hideKeyboard();
    }

    public ImeInsetsHandler(int type, Object target) {
        super(type, target);
    }
}
