package unnamed;

import com.google.android.material.button.MaterialButton;

/**
 * Material MaterialButton's posted runnable (id 27), a call to the button's obfuscated static
 * member. It stood in DispatchRunnable, where the compiler had merged it; nothing in the app posts
 * it. The member is not in the served Material library, so this file stays out of the build
 * (README).
 */
public final class MaterialButtonRunnable implements Runnable {
    public final int classId;
    public final Object target;

    public MaterialButtonRunnable(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 27:
                MaterialButton.b((MaterialButton) this.target);
                return;
        }
    }
}
