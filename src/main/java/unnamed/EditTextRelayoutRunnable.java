package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Material's TextInputLayout runnable that lays its edit text out again after the field's height
 * changed with an icon (library code: it stood in ConfirmAction as id 14, built by nothing in the
 * app).
 */
public final class EditTextRelayoutRunnable implements Runnable {

    public final TextInputLayout layout;

    public EditTextRelayoutRunnable(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.k.requestLayout();
    }
}
