/*
 * Reads the vendor API level of the window extensions. It returns 0 when the extensions class is
 * absent, reports an unsupported operation, or fails with a null pointer. Debug messages for those
 * cases are written only when the configured default level is LOG; any other exception propagates.
 */
package unnamed;

import android.util.Log;

import androidx.window.extensions.WindowExtensionsProvider;

public abstract  class ExtensionVersionChecker {
    public static final String TAG = LogTag.forClass(ExtensionVersionChecker.class).get();

    public static int getVendorApiLevel2() {
        ErrorMode logMode = ErrorMode.LOG;
        ErrorMode level = FunctionArity.DEFAULT_LEVEL;
        String tag = TAG;

        try {
            return WindowExtensionsProvider.getWindowExtensions().getVendorApiLevel();
        } catch (NoClassDefFoundError e) {
            if (level == logMode) {
                Log.d(tag, "Embedding extension version not found");
            }
        } catch (UnsupportedOperationException e) {
            if (level == logMode) {
                Log.d(tag, "Stub Extension");
            }
        } catch (NullPointerException e) {
            if (level == logMode) {
                Log.d(tag, "Error with Extension implementation");
            }
        }

        return 0;
    }
}
