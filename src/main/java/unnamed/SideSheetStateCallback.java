/*
 * Acts as a view predicate that moves the side sheet to the given state and always reports true.
 * Dragging and settling are refused; without a view reference the state is only recorded,
 * otherwise the change runs now or is posted until layout finishes.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

// Sets a state on a side sheet, after a pending layout of its view
public final class SideSheetStateCallback implements ViewPredicate {

    public final SideSheetBehavior behavior;
    public final int state;

    public SideSheetStateCallback(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean test(View view) {

        final int state = this.state;
        // These two states throw IllegalArgumentException before any view lookup, so the rule
        // holds with or without a view.
        if (state == SideSheetBehavior.STATE_DRAGGING || state == SideSheetBehavior.STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == SideSheetBehavior.STATE_DRAGGING ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }

        final SideSheetBehavior behavior = this.behavior;
        // A null or cleared view reference skips the runnable and passes the state straight to
        // setStateInternal.
        if (behavior.viewRef != null && behavior.viewRef.get() != null) {

            final View child = (View) behavior.viewRef.get();
            // Applies the state change to the child view
            IntentRunnable command = new IntentRunnable(state, 4, behavior);
            final ViewParent parent = child.getParent();
            // Posting runs the change after the parent's pending layout; a detached view, or a
            // parent with no pending layout, gets the change immediately.
            if (parent != null && parent.isLayoutRequested() && child.isAttachedToWindow()) {
                // Waits for the pending layout
                child.post(command);
            } else {
                command.run();
            }
        } else {
            behavior.setStateInternal(state);
        }
        return true;
    }
}
