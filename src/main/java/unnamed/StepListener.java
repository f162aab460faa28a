/*
 * Callbacks with two modes. Mode 0 controls a WindowMenuState view: cancel makes it visible, an
 * error sets started, and completion applies the stored visibility only if no error was seen. Mode
 * 1 counts completions for an AnimatorGroup and notifies the group's callback once every animation
 * has finished. It forwards only the first cancel of a run.
 */
package unnamed;

public final class StepListener extends EmptyCallbacks {

    public final Object target;

    /**
     * In mode 0 this is the visibility to apply on completion; in mode 1 it counts completions
     * since the last full round.
     */
    public int counter;

    /**
     * In mode 0, onError sets this to block the visibility change. In mode 1, the first cancel
     * sets it so later cancels are not forwarded; a full round of completions resets it.
     */
    public boolean started;

    /* 0 -> WindowMenuState, 1 -> AnimatorGroup */
    public final int mode;

    public StepListener(WindowMenuState windowMenuState, int visibility) {
        this.mode = 0;
        this.target = windowMenuState;
        this.counter = visibility;
        this.started = false;
    }

    public StepListener(AnimatorGroup animatorGroup) {
        this.mode = 1;
        this.target = animatorGroup;
        this.started = false;
        this.counter = 0;
    }

    @Override
    public final void onCancel() {
        switch (this.mode) {
            case 0:
                WindowMenuState menuState = (WindowMenuState) this.target;
                // 0 is View.VISIBLE, so a cancel always shows the view.
                menuState.view.setVisibility(0);
                return;
            default:
                AnimatorGroup group = (AnimatorGroup) this.
                    target;
                if (!this.started) {
                    this.started = true;
                    ResultListener callback = group.callback;
                    if (callback != null) {
                        callback.onCancel();
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onComplete() {
        switch (this.mode) {
            case 0:
                WindowMenuState menuState = (WindowMenuState) this.target;
                if (!this.started) {
                    menuState.view.setVisibility(this.counter);
                    return;
                }
                return;
            default:
                // Example: with 3 animations the callback fires on the third onComplete; then
                // counter, started and the group's inProgress flag are reset for the next run.
                this.counter++;
                AnimatorGroup group = (AnimatorGroup) this.
                    target;
                if (this.counter == group.animations.size()) {
                    ResultListener callback = group.callback;
                    if (callback != null) {
                        callback.onComplete();
                    }
                    this.counter = 0;
                    this.started = false;
                    group.inProgress = false;
                    return;
                }
        }
    }

    @Override
    public void onError() {
        switch (this.mode) {
            case 0:
                this.started = true;
                return;
            default:
                return;
        }
    }
}
