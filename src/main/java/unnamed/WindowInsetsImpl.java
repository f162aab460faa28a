/*
 * A base window-insets implementation that wraps one InsetsCompat. Its getters return empty lists,
 * NONE values, null or false, and its setters and view callbacks do nothing. equals and hashCode
 * go through the overridable getters, so subclasses that override them are compared by the values
 * they report. CONSUMED is computed once per process from the builder that matches the device's
 * SDK level.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Objects;

import java.util.Collections;
import java.util.List;

public class WindowInsetsImpl {

    /**
     * Returned unchanged by getInsets, getInsetsIgnoringVisibility and getConsumedInsets.
     */
    public final InsetsCompat insets;
    // Fully consumed insets, built with the builder that matches the running SDK level.
    public static final InsetsCompat CONSUMED;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // Picks the highest matching builder, e.g. SDK 33 falls to InsetsBuilder31 and SDK 28 to
        // the legacy builder. Its result is then chained through each object's impl to reach the
        // consumed insets.
        CONSUMED = (sdk >= 36 ? new InsetsBuilder36()
                : sdk >= 35 ? new InsetsBuilder35()
                : sdk >= 34 ? new InsetsBuilder34() : sdk >= 31 ? new InsetsBuilder31() : sdk >= 30 ? new InsetsBuilder30() : sdk >= 29 ? new InsetsBuilder29() : new InsetsBuilderLegacy()).build().impl
                .getInsets().impl.getInsetsIgnoringVisibility().impl.getConsumedInsets();
    }

    public InsetsCompat getInsets() {
        return this.insets;
    }

    public InsetsCompat getInsetsIgnoringVisibility() {
        return insets;
    }

    public InsetsCompat getConsumedInsets() {
        return insets;
    }

    public InsetsCompat inset(int i, int i2, int i3, int i4) {
        // Ignores all four offsets and always yields the shared consumed insets.
        return CONSUMED;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public void onApplyToView(View view) {
    }

    public List<Rect> getBoundingRects(int i) {
        // An immutable empty list; callers cannot add to it.
        return Collections.EMPTY_LIST;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof WindowInsetsImpl)) {
            return false;
        } else {
            WindowInsetsImpl windowInsetsImpl = (WindowInsetsImpl) o;
            // Compares five values: consumed, round, system window insets, mandatory gesture
            // insets and display cutout. Objects.equals lets both sides have a null cutout, which
            // is what this class returns.
            if (isConsumed() == windowInsetsImpl.isConsumed() && isRound() == windowInsetsImpl.isRound() && Objects.equals(getSystemWindowInsets(), windowInsetsImpl.getSystemWindowInsets()) && Objects.equals(getMandatorySystemGestureInsets(), windowInsetsImpl.getMandatorySystemGestureInsets()) && Objects.equals(getDisplayCutout(), windowInsetsImpl.getDisplayCutout())) {
                return true;
            }
            return false;
        }
    }

    public List<Rect> getOverlapRects(int i) {
        return Collections.EMPTY_LIST;
    }

    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    public WindowInsetValues getInsetsForType(int typeMask) {
        return WindowInsetValues.NONE;
    }

    @Override
    public int hashCode() {
        // Built from the same five values equals compares, keeping the two methods consistent.
        return Objects.hash(isConsumed(), isRound(), getSystemWindowInsets(), getMandatorySystemGestureInsets(), getDisplayCutout());
    }

    public WindowInsetValues getMaxInsets(int i) {
        // A mask that includes bit value 8 goes to the helper with an IME message; any other mask
        // gives NONE.
        if ((i & 8) == 0) {
            return WindowInsetValues.NONE;
        }
        Check.throwIllegalArgument("Unable to query the maximum insets for IME");
        return null;
    }

    public WindowInsetValues getImeInsets() {
        // Falls back to the system window insets, as do getStableInsets and
        // getSystemGestureInsets, so a subclass that overrides only getSystemWindowInsets changes
        // all four.
        return getSystemWindowInsets();
    }

    public WindowInsetValues getMandatorySystemGestureInsets() {
        return WindowInsetValues.NONE;
    }


    public WindowInsetValues getStableInsets() {
        return getSystemWindowInsets();
    }

    public WindowInsetValues getSystemWindowInsets() {
        return WindowInsetValues.NONE;
    }

    public WindowInsetValues getSystemGestureInsets() {
        return getSystemWindowInsets();
    }

    /**
     * This setter and those below, along with reset, store nothing here; subclasses may override
     * them.
     */
    public void setDisplayCutout(DisplayCutoutWrapper displayCutoutWrapper) {
    }

    public void setInsetsArray(WindowInsetValues[] insetsArray) {
    }

    public void setRootInsets(InsetsCompat rootInsets) {
    }

    public void setInsets(WindowInsetValues insets) {
    }

    public void setInsetsType(int type) {
    }

    public void setBoundingRects(Rect[][] mBoundingRects) {
    }

    public void setOverlapRects(Rect[][] mOverlappingRects) {
    }

    public void reset() {
    }

    public void onAttachedToView(View view) {
    }

    public WindowInsetsImpl(final InsetsCompat insets) {
        this.insets = insets;
    }
}
