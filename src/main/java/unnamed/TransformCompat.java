/*
 * Static entry point that routes view bounds and alpha changes to one ViewTransformHelper. The
 * helper is chosen once at class load: ViewTransformHelper29 on API 29 (Q) and later, the base
 * helper on older releases.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Helper for accessing features in {@link View}.
 */
public abstract class TransformCompat {

    public static ViewTransformHelper impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            impl = new ViewTransformHelper29();
        } else {
            impl = new ViewTransformHelper();
        }
    }

    public static final ViewProperty TRANSLATION_ALPHA =
            new ViewProperty(Float.class, "translationAlpha", 9);

    static {
        // The instance is not kept.
        new ViewProperty(Rect.class, "clipBounds", 10);
    }

    /**
     * Goes straight to impl. The static initializer has already set impl before any static method
     * can run.
     */
    static public void setViewBounds(@NonNull View view, int x, int y, int width, int height) {
        impl.setViewBounds(view, x, y, width, height);
    }

    static public void setViewAlpha(@NonNull View view, int alpha) {
        impl.setViewAlpha(view, alpha);
    }
}
