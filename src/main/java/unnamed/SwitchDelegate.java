package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

import java.io.IOException;

/**
 * A small callback whose kind says what it does (the tree's shared-class style), and the throw
 * helpers that the tree's code calls where a check fails.
 * <ul>
 * <li>0: enables the editor's paste item while the clipboard holds something to paste.</li>
 * <li>other kinds are read by their users (for example the library-version lookups of
 * {@link DispatchTask}).</li>
 * </ul>
 */
public final class SwitchDelegate implements BooleanSupplier {

    public final int kind;

    public SwitchDelegate(int kind) {
        this.kind = kind;
    }

    /** kind 0: true while the clipboard has a clip; other kinds are not switches and answer false */
    @Override
    public boolean get() {
        if (kind != 0 || App.context == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) App.context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard != null && clipboard.hasPrimaryClip();
    }

    // ------------------------------------------------------------------ throw helpers

    /** throws an IOException with the message, also from code that does not declare it */
    public static void throwIoException(String message) {
        SwitchDelegate.<RuntimeException>sneakyThrow(new IOException(message));
    }

    /** throws the IOException of a cancelled call */
    public static void raise(String message) {
        throwIoException(message);
    }

    public static void throwIllegalArgument(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void throwIllegalStateMessage(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    public static void reportUnexpected(Object state, String message) {
        throw new IllegalStateException(message + state);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwRuntime(Throwable cause) {
        throw new RuntimeException(cause);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
