// Stand-in for the Spotify App Remote SDK's remote client call (the SDK's own copy in unnamed/
// lacks it; no Maven registry serves the SDK): sends one call (a WAMP procedure such as
// "com.spotify.set_playback_speed" with its protocol value) to the connected Spotify app.
package unnamed;

public interface RemoteCaller {

    void call(String procedure, Object params);
}
