package unnamed;

/**
 * Material's exposed-dropdown end icon runnable, posted after a focus change: it reads whether the
 * dropdown's popup shows and hands that to the icon's checked state before storing it. It stood in
 * DispatchRunnable as class id 15, where the compiler had merged it; ExposedDropdownEndIconDelegate,
 * itself library code nothing in the app reaches, builds it by its name. It needs the delegate's
 * internal state type, so this file stays out of the build (README).
 */
public final class DropdownPopupStateRunnable implements Runnable {
    public final Object target;

    public DropdownPopupStateRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        GestureState gestureState = (GestureState) this.target;
        // The popup state is read once and that value is passed to onPopupStateChanged
        // before being stored. The callback can therefore compare it with the previous
        // popupShowing.
        boolean popupShowing = gestureState.popupView.isPopupShowing();
        gestureState.onPopupStateChanged(popupShowing);
        gestureState.popupShowing = popupShowing;
    }
}
