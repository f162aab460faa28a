package unnamed;

import com.google.android.material.button.MaterialButton;

/**
 * Material MaterialButton's runnable that runs its action, then puts the saved layout params back
 * once and resets the pending width. Its body stood in TaskRunner3 as kind 9, where the compiler had
 * merged it; nothing in the app calls it. It works on MaterialButton's internal (obfuscated) members,
 * so this file stays out of the build (README).
 */
public final class MaterialButtonLayoutRunnable implements Runnable {

    public final Object target;
    public final Object payload;

    public MaterialButtonLayoutRunnable(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
                MaterialButton materialButton = (MaterialButton) target;
                Runnable runnable2 = (Runnable) payload;
                int ai[] = MaterialButton.U;
                // The action runs first; saved layout params are then put back once and cleared,
                // and G is reset to the float value of Integer.MIN_VALUE.
                runnable2.run();
                android.widget.LinearLayout.LayoutParams layoutparams = materialButton.J;
                if (layoutparams != null) {
                    materialButton.setLayoutParams(layoutparams);
                    materialButton.J = null;
                    materialButton.G = -2147483648f;
                }
                materialButton.requestLayout();
    }
}
