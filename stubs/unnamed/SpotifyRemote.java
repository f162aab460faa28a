// Stand-in for the Spotify App Remote SDK's SpotifyAppRemote (the SDK's own copy in unnamed/ lacks
// it; no Maven registry serves the SDK): a connection to the Spotify app with its client, its
// service connector and its player commands. Only the SDK's connect makes one; without the SDK the
// connection always fails (ConnectTask), so the app holds none.
package unnamed;

public final class SpotifyRemote {

    /** The client of the connection, closed on disconnect. */
    public interface Client {
        void disconnect();
    }

    /** The service binding to the Spotify app, released on disconnect. */
    public interface Connector {
        void release();
    }

    /** The player commands, sent through the client's caller. */
    public static final class PlayerCommands {
        public final RemoteCaller caller;

        public PlayerCommands(RemoteCaller caller) {
            this.caller = caller;
        }
    }

    public boolean connected;

    public final Client client;

    public final Connector connector;

    public final PlayerCommands playerCommands;

    public SpotifyRemote(Client client, Connector connector, PlayerCommands playerCommands) {
        this.client = client;
        this.connector = connector;
        this.playerCommands = playerCommands;
        this.connected = true;
    }
}
