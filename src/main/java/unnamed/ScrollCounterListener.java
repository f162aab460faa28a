package unnamed;

/**
 * The auto scroll's listener on its counter (CounterCC): kind 0 on the countdown before scrolling
 * starts, kind 1 on the count-up while scrolling. A started counter tells the scroll's state
 * listener that scrolling started (state 1, source 4).
 */
public final class ScrollCounterListener implements PageListener {

    public final AutoScrollController controller;
    public final int kind;

    public ScrollCounterListener(AutoScrollController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onStarted(int durationSeconds) {
        App.logger.debug("onStarted: " + durationSeconds);
        controller.notifyState(1, 4);
    }

    // A counter calls only onStarted and onFinished; the paged-view callbacks have nothing to do.
    @Override
    public void onReset() {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position) {
    }
}
