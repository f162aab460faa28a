package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Material BottomSheetBehavior's window-insets listener: it applies the system bar insets to the
 * sheet as padding and margins according to the behavior's flags, on top of the initial padding.
 * Its body stood in ShowcaseAdapterHolder, where the compiler had merged it; nothing in the app
 * calls it. It works on BottomSheetBehavior's internal (obfuscated) members, so this file stays out
 * of the build (README).
 */
public final class BottomSheetInsetsListener {
    // The behavior's holder (primary) and the initial padding (secondary).
    public final int kind;
    public Object primary;
    public Object secondary;

    public BottomSheetInsetsListener(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Applies the system bar insets as padding and margins according to the sheet's flags, keeping
     * the original padding as the base.
     */
    @Override
    public WindowInsetsCompat applyBottomSheetInsets(View v, WindowInsetsCompat insets) {
        FlagHolder holder = (FlagHolder) this.primary;
        IntTriplet initialPadding = (IntTriplet) this.secondary;
        int start = initialPadding.start;
        int end = initialPadding.end;
        int bottom = initialPadding.bottom;
        WindowInsetsCompat windowInsetsCompat = insets;
        Insets systemBars = windowInsetsCompat.getInsets(519);
        Insets gestureInsets = windowInsetsCompat.getInsets(32);
        BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) holder.value;
        View view = v;
        bottomSheetBehavior.x = systemBars.top;
        boolean isRtl = view.getLayoutDirection() == 1; // layout is right-to-left
        boolean changed = false;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean padBottom = bottomSheetBehavior.p;
        if (padBottom) {
            paddingBottom = (bottomSheetBehavior.w = insets.getBottomInset()) + bottom;
        }
        int newPaddingLeft;
        int newPaddingRight;
        if (bottomSheetBehavior.q) {
            // In right-to-left layouts the start and end paddings swap sides.
            newPaddingLeft = (isRtl ? end : start) + systemBars.left;
        } else {
            newPaddingLeft = paddingLeft;
        }

        if (bottomSheetBehavior.r) {
            newPaddingRight = (isRtl ? start : end) + systemBars.right;
        } else {
            newPaddingRight = paddingRight;
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        if (bottomSheetBehavior.t && marginLayoutParams.leftMargin != systemBars.left) {
            marginLayoutParams.leftMargin = systemBars.left;
            changed = true;
        }

        if (bottomSheetBehavior.u && marginLayoutParams.rightMargin != systemBars.right) {
            marginLayoutParams.rightMargin = systemBars.right;
            changed = true;
        }

        if (bottomSheetBehavior.v && marginLayoutParams.topMargin != systemBars.top) {
            marginLayoutParams.topMargin = systemBars.top;
            changed = true;
        }

        // Layout params are reset only when a margin actually changed, which avoids an extra
        // layout pass.
        if (changed) {
            view.setLayoutParams(marginLayoutParams);
        }

        // Update the sheet view's padding.
        view.setPadding(newPaddingLeft, view.getPaddingTop(), newPaddingRight, paddingBottom);

        boolean handleGestures = holder.flag;
        if (handleGestures) {
            bottomSheetBehavior.n = gestureInsets.bottom;
        }

        if (padBottom || handleGestures) {
            bottomSheetBehavior.L();
        }

        return windowInsetsCompat;
    }
}
