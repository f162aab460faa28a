package unnamed;

import com.spotify.protocol.types.Item;

/// Connection to the Spotify app.
public interface SpotifyService {

    /// Play an item on Spotify platform.
    PlayResult playItem(String title, Item item);

    /**
     * Creates a callback task for the given proxy interface.
     */
    CallbackTask createProxy(final Class proxyInterface, final String INITIALIZE);

    void disconnect();
}
