/*
 * Handles window insets for one of two targets, chosen by kind. For any kind but 0 it stores the
 * system window's bottom, left and right insets on an InsetPaddingLayout, has the layout apply
 * them, and passes the insets on unchanged. For kind 0 it sets the side margins of the delegate's
 * action mode view to the insets of type 2 that the content parent leaves unhandled. It gives that
 * view the rest of the content insets and may clear the top inset before passing the insets to
 * ViewInsets. The delegate's two scratch rects and the static method cache in ViewHelper are
 * reused on every call.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.ActionBarContextView;

/**
 * Window-insets listeners of AppCompat's delegate (kind 0: action mode margins) and of an
 * inset-padding layout (other kinds). They stood in ActionDispatcher2, where the compiler had
 * merged them; nothing in the app installs them. They need the libraries' delegate, layout, insets
 * and view helpers, so this file stays out of the build (README).
 */
public final class WindowInsetsHandlers {
    /**
     * 0 selects the delegate branch and any other value the layout branch; target must have the
     * matching type, or the cast throws ClassCastException.
     */
    public final int kind;
    public Object target;

    public WindowInsetsHandlers(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public WindowInsetsCompat origHandler(final View v, final WindowInsetsCompat origInsets) {
        switch (kind) {
            default: {
                // Insets are read and applied here, and the same insets object is returned.
                InsetPaddingLayout ijT = (InsetPaddingLayout) this.target;
                ijT.bottomInset = origInsets.getSystemWindowInsetBottom();
                ijT.leftInset = origInsets.getSystemWindowInsetLeft();
                ijT.rightInset = origInsets.getSystemWindowInsetRight();
                ijT.applyInsets();
                return origInsets;
            }
            case 0: {
                // Kept so that the end can tell whether the top inset changed; if it did not, the
                // original insets object is passed on as it is.
                final int originalTop = origInsets.getSystemWindowInsetTop();
                final CompatDelegate aaT = (CompatDelegate) this.target;
                int systemWindowInsetTop = origInsets.getSystemWindowInsetTop();
                if (aaT.actionModeView != null
                        && aaT.actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) aaT.actionModeView.getLayoutParams();
                    boolean recalculateMargins = false;
                    if (aaT.actionModeView.isShown()) {
                        // Both rects are created together on the first shown call and reused
                        // afterwards, so tempRect2 is never null once tempRect1 is set.
                        if (aaT.tempRect1 == null) {
                            aaT.tempRect1 = new Rect();
                            aaT.tempRect2 = new Rect();
                        }
                        Rect contentInsets = aaT.tempRect1;
                        Rect localInsets = aaT.tempRect2;
                        contentInsets.set(origInsets.getSystemWindowInsetLeft(), origInsets.getSystemWindowInsetTop(),
                                origInsets.getSystemWindowInsetRight(),
                                origInsets.getSystemWindowInsetBottom());
                        InsetValues mandatorySystemInsets = origInsets.impl.getInsets(2);
                        ViewGroup contentParent = aaT.subDecor;
                        // Margins count as changed unless the comparison below finds them equal.
                        recalculateMargins = true;
                        // On older APIs the method is looked up by reflection only once per
                        // process. If the lookup or the call fails, localInsets keep the values
                        // left by the last call, or zeros the first time.
                        if (Build.VERSION.SDK_INT >= 29) {
                            ViewApi29.computeSystemWindowInsets(contentParent, contentInsets, localInsets);
                        } else {
                            // looks up the hidden View.computeFitSystemWindows once
                            if (!ViewHelper.methodFetched) {
                                ViewHelper.methodFetched = true;
                                try {
                                    ViewHelper.computeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows",
                                            Rect.class, Rect.class);
                                    if (!ViewHelper.computeFitSystemWindowsMethod.isAccessible()) {
                                        ViewHelper.computeFitSystemWindowsMethod.setAccessible(true);
                                    }
                                } catch (NoSuchMethodException e) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                                }
                            }
                            if (ViewHelper.computeFitSystemWindowsMethod != null) {
                                try {
                                    ViewHelper.computeFitSystemWindowsMethod.invoke(contentParent, contentInsets, localInsets);
                                } catch (Exception e) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                                }
                            }
                        }
                        final int leftInset = localInsets.left;
                        final int topInset = localInsets.top;
                        final int rightInset = localInsets.right;
                        final int bottomInset = localInsets.bottom;
                        // Each side is the type-2 inset minus what the content parent handles,
                        // clamped at 0. For example, a left inset of 48 with 0 handled gives a
                        // left margin of 48, and with 48 handled it gives 0.
                        InsetValues addedInsets = InsetValues.of(Math.max(0, mandatorySystemInsets.left - leftInset),
                                Math.max(0, mandatorySystemInsets.top - topInset),
                                Math.max(0, mandatorySystemInsets.right - rightInset),
                                Math.max(0, mandatorySystemInsets.bottom - bottomInset));
                        final int right = addedInsets.right;
                        // setLayoutParams runs only if a margin actually changed.
                        if (mlp.leftMargin == addedInsets.left && mlp.rightMargin == right) {
                            recalculateMargins = false;
                        } else {
                            mlp.leftMargin = addedInsets.left;
                            mlp.rightMargin = right;
                        }
                        final ActionBarContextView abcv = aaT.actionModeView;
                        // The view gets the content insets less the margins it already has. For
                        // example, a content left of 48 with a margin of 48 leaves 0, so that side
                        // is not inset twice.
                        final int leftMpWithInsets = contentInsets.left - addedInsets.left;
                        final int topMpWithInsets = contentInsets.top;
                        final int rightMpWithInsets = contentInsets.right - right;
                        abcv.A = leftMpWithInsets;
                        abcv.B = topMpWithInsets;
                        abcv.C = rightMpWithInsets;
                        abcv.k();
                        // Unless action mode overlays the content, a positive top inset is passed
                        // on as 0.
                        if (!aaT.overlayActionMode && contentInsets.top > 0) {
                            systemWindowInsetTop = 0;
                        }
                    }
                    if (recalculateMargins) {
                        aaT.actionModeView.setLayoutParams(mlp);
                    }
                }
                // For example, with a top of 63 and no overlay, a copy is passed on with top 0 and
                // the left, right and bottom insets kept.
                WindowInsetsCompat insets = (originalTop == systemWindowInsetTop) ?
                        origInsets :
                        origInsets.replaceSystemWindowInsets(origInsets.getSystemWindowInsetLeft(), systemWindowInsetTop,
                                origInsets.getSystemWindowInsetRight(), origInsets.getSystemWindowInsetBottom());
                return ViewInsets.onApplyWindowInsets(v, insets);
            }
        }
    }
}
