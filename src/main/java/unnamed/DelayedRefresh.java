package unnamed;

/**
 * Refreshes a view holder once posted; kind 0 the song's chord guide (after its column count
 * changed).
 */
public final class DelayedRefresh implements Runnable {

    public final int kind;
    public final Object target;

    public DelayedRefresh(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((ExpandableListHolder) target).refresh();
                break;
            default:
                App.logger.warn("DelayedRefresh: unknown kind " + kind);
                break;
        }
    }
}
