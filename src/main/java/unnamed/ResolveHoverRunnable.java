package unnamed;

/**
 * AppCompat's drop-down list's resolve-hover runnable: it clears the pressed view and refreshes the
 * drawable state. Its body stood in TaskRunner4 as kind 11, where the compiler had merged it; nothing
 * in the app calls it. It works on the drop-down list view's internal members, so this file stays
 * out of the build (README).
 */
public final class ResolveHoverRunnable implements Runnable {

    public final Object target;

    public ResolveHoverRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                MenuPopup3 popup = (MenuPopup3) this.target;
                popup.pressedView = null;
                popup.drawableStateChanged();
                return;
    }
}
