/*
 * Gathers static getters and setters for Configuration colorMode and fontWeightAdjustment, static
 * helpers that each throw a standard runtime exception, and three callback bodies. get scans the
 * external files error directory for a recent regular file. onApplyWindowInsets turns inset values
 * into view padding. onValueChanged writes a clamped value into the shared AppModels.appStore
 * settings and then notifies its listeners.
 */
package unnamed;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

import android.content.res.Configuration;
import android.view.View;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/**
 * Each instance is fixed to one kind at construction; the kinds are small app callbacks (window
 * insets, recent error files, column counts), and the statics are throw helpers.
 */
public final class Check implements IndexListener, InsetsHandler, BooleanSupplier {
    public final int kind;

    public Check(int i) {
        this.kind = i;
    }

    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    /**
     * Each throw helper always throws and never returns normally.
     */
    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    @Override
    public boolean get() {
        // Only error files modified within the last seven days count.
        long currentTimeMillis = System.currentTimeMillis() - 604800000L;
        // FileUtils is asked for the error subdirectory only when it already exists as a
        // directory, so a missing directory leaves fileArr null and get returns false.
        File directory = FileUtils.getExternalFilesDirectory();
        File[] fileArr;
        if (new File(directory, "error").isDirectory()) {
            fileArr = FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "error").listFiles();
        } else {
            fileArr = null;
        }
        // File.listFiles can also return null on an I/O error, which is treated like an empty
        // directory.
        if (fileArr != null) {
            for (File file : fileArr) {
                // Stops at the first regular file at or after the cutoff; subdirectories are
                // skipped, and a file modified exactly at the cutoff still counts.
                if (file.isFile() && file.lastModified() >= currentTimeMillis) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets values = insets.getInsets(527);
        view.setPadding(values.left, values.top, values.right, values.bottom);
        // Returns the same insets object, so the insets are not consumed here.
        return insets;
    }

    @Override
    public void onValueChanged(int i) {
        EditorSettings settings = AppModels.appStore;
        // Clamps to at least 1: 0 or -3 become 1, and 5 stays 5.
        settings.nextAppendOffset = Math.max(1, i);
        // Runs after the write so listeners observe the new offset.
        settings.notifyChanged(null);
    }
}
