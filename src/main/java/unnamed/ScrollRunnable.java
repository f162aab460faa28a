package unnamed;

/**
 * Steps of the song scroller run later: kind 0 ends scrolling once the last line and the end
 * delay have passed, kind 1 shows the progress views for the scroller's current state.
 */
public final class ScrollRunnable implements Runnable {

    public final AutoScroller scroller;

    public final int kind;

    public ScrollRunnable(AutoScroller scroller, int kind) {
        this.scroller = scroller;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                App.logger.debug("Scroll: end of song");
                scroller.setScrolling(false);
                break;
            default:
                scroller.updateProgressView();
                break;
        }
    }
}
