package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Material BottomSheetBehavior's settling runnable: it keeps reapplying the target state while the
 * drag helper is still settling, then sets the state. Its body stood in TaskRunner4 as kind 3, where
 * the compiler had merged it; nothing in the app calls it. It works on BottomSheetBehavior's internal
 * (obfuscated) members, so this file stays out of the build (README).
 */
public final class BottomSheetSettleRunnable implements Runnable {

    public final Object target;

    public BottomSheetSettleRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                SyncState sync = (SyncState) this.target;
                sync.posted = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) sync.behavior;
                DragHelper dragHelper = behavior.Q;
                // Keeps reapplying the state while the drag helper is still settling; state 2 then
                // falls to F once settling ends.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sync.apply(sync.state);
                } else if (behavior.P == 2) {
                    behavior.F(sync.state);
                }
                return;
    }
}
