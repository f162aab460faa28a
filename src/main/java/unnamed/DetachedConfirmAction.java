package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * The ids of ConfirmAction that nothing in the app builds (0, 9, 12, 15) or that only unreached
 * files build (1: ChordSheetActivity's delayed load; 5: MaintenanceDialogTask, which numbers
 * ConfirmAction's ids as another version did). Their targets (ViewInvalidator, ScheduledUpdater,
 * ImportSessionRefresher, GuardedOperation, DetachableView, ListRefresher) are not in the tree;
 * this stays out of the build.
 */
public final class DetachedConfirmAction implements Runnable {
    public final int id;
    public final Object target;

    public DetachedConfirmAction(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.id) {
            case 0:
                ((ViewInvalidator) target).view.invalidate();
                return;
            case 1:
                ((ScheduledUpdater) target).update();
                return;
            case 5:
                {
                    ImportSessionRefresher refresher = (ImportSessionRefresher) target;
                    // The new key is stored in the static currentSessionKey before the text is
                    // built. The text is then posted to the UI thread.
                    String text = refresher.buildSessionText(ImportSessionRefresher.currentSessionKey = refresher.nextSessionKey());
                    UiThread.post(refresher.activity, new SessionTextTask(refresher, text, 0));
                    return;
                }
            case 9:
                {
                    GuardedOperation operation = (GuardedOperation) target;
                    try {
                        operation.execute();
                    } finally {
                        // complete runs even when execute throws.
                        operation.complete();
                    }
                    return;
                }
            case 12:
                {
                    View view = ((DetachableView) target).view;
                    ViewParent parent = view.getParent();
                    // Removes the view only when its parent is a ViewGroup. A detached view is
                    // left as is.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    return;
                }
            case 15:
                ((ListRefresher) target).refresh();
                return;
            default:
                return;
        }
    }
}
