/*
 * Two platform helpers: one reads picture-in-picture UI state, and the other sets a scroll view's
 * frame velocity.
 */
package unnamed;

import android.app.PictureInPictureUiState;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

public abstract class PipCompat {
    
    /**
     * Every branch returns ContinuationInterceptorKey(13). The version checks only control which
     * getters are called: isStashed needs API 31 and isTransitioningToPip needs API 35. Their
     * results are not kept.
     */
    public static ContinuationInterceptorKey buildParams(PictureInPictureUiState state) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            state.isStashed();
            state.isTransitioningToPip();
            return new ContinuationInterceptorKey(13);
        }
        if (sdk >= Build.VERSION_CODES.S) {
            state.isStashed();
            return new ContinuationInterceptorKey(13);
        }
        return new ContinuationInterceptorKey(13);
    }
    
    /**
     * If the method cannot be linked at runtime, the LinkageError is swallowed and the call does
     * nothing.
     */
    public static void setScrollVelocity(NestedScrollView nestedScrollView, float velocity) {
        try {
            nestedScrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
        }
    }
}
