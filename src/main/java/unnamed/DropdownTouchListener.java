package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Material's exposed-dropdown end icon touch listener: a lift on the field toggles the dropdown and
 * marks a pending touch. It stood in TouchDispatcher as kind 0, where the compiler had merged it;
 * ExposedDropdownEndIconDelegate, itself library code nothing in the app reaches, builds it. It stays
 * out of the build with the delegate (README).
 */
public final class DropdownTouchListener implements View.OnTouchListener {
    public final ExposedDropdownEndIconDelegate gestureState;

    public DropdownTouchListener(ExposedDropdownEndIconDelegate gestureState) {
        this.gestureState = gestureState;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A negative delta means the clock went backwards and counts as a slow tap.
            long delta = SystemClock.uptimeMillis() - gestureState.lastTouchTime;
            // Taps more than 300 ms apart clear quickRepeat before onTap, so onTap sees
            // true only for fast follow-ups.
            if (delta < 0L || delta > 300L) {
                gestureState.dropdownTouchPending = false;
            }
            gestureState.toggleDropdown();
            gestureState.dropdownTouchPending = true;
            gestureState.lastTouchTime = SystemClock.uptimeMillis();
        }
        // Returning false lets the view's own touch handling still run.
        return false;
    }
}
