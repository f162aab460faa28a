package unnamed;

/**
 * Runs once the P2P group was removed, or there was none to remove: the player forgets its group
 * and the chained action (starting the service) goes on.
 */
public final class WifiP2pRemoveCallback implements Runnable {

    public final WifiP2pService service;
    public final WifiP2pAction action;
    public final PlayerBase playerBase;
    public final int kind;

    public WifiP2pRemoveCallback(WifiP2pService service, WifiP2pAction action, PlayerBase playerBase, int kind) {
        this.service = service;
        this.action = action;
        this.playerBase = playerBase;
        this.kind = kind;
    }

    @Override
    public void run() {
        App.logger.info("WifiP2p group removed: " + playerBase.getVisibleName());
        playerBase.group = null;
        action.onSuccess();
    }
}
