package unnamed;

import java.util.Map;

/**
 * The set-list link's two ends on this device, the leader (SetListSyncManager) and the follower
 * (SetListFollower): each owns the Wi-Fi service player of the set-list link, built on port 8271
 * under the link name, and the activity it currently works for.
 */
public abstract class LinkSession {
    /** the activity this end currently works for */
    public BaseActivity handle;
    /** the set-list link's Wi-Fi service player */
    public ChordPlayerModel state;

    public LinkSession() {
        ChordPlayerModel player = new ChordPlayerModel("Wifi service SetList", "WifiServiceSetList", AppModels.getSetListLink().link);

        Map properties = player.getTxtMap();

        if (properties != null) {
            String port = String.valueOf(8271);

            properties.put("port", port);
        }

        ColorRangeTracker tracker = new ColorRangeTracker(23, player);
        player.serverFactory = tracker;
        this.state = player;
    }
}
