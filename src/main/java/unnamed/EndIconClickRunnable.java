package unnamed;

import android.view.View;
import com.google.android.material.textfield.TextInputLayout;

/**
 * TextInputLayout's end icon runnable: it clicks the end icon and jumps its drawables to the
 * current state. Its body stood in TaskRunner4 as kind 27, where the compiler had merged it; nothing in the app calls it. It
 * works on TextInputLayout's internal (obfuscated) members, so this file stays out of the build
 * (README).
 */
public final class EndIconClickRunnable implements Runnable {

    public final Object target;

    public EndIconClickRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                View endIcon = ((TextInputLayout) this.target).i.m;
                endIcon.performClick();
                endIcon.jumpDrawablesToCurrentState();
                return;
    }
}
