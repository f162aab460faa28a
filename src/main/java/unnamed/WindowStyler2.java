/*
 * Window decorator that reads the window's current layout parameters and passes them, with a fixed
 * type of 3, to Logger2.applyAttributes.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * @noinspection WeakerAccess, JavadocReference
 */
public class WindowStyler2 extends WindowDecorator {
    @Override
    public void applyWindowStyle(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        int type = 3;
        Logger2.applyAttributes(params, type);
    }
}
