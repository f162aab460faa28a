package unnamed;

/**
 * The follower side of the set-list link as data source of its control view; it belongs to the
 * follower screen's controller.
 */
public final class WifiFollowerSource implements WifiSource {

    public final WifiFollowerController controller;

    public WifiFollowerSource(WifiFollowerController controller) {
        this.controller = controller;
    }
}
