// Stand-in for the Spotify App Remote SDK's error about the Spotify app itself (the SDK's own copy
// in unnamed/ lacks it; no Maven registry serves the SDK): the app is not installed or cannot be
// reached.
package unnamed;

public class SpotifyAppException extends SpotifyRemoteException {
}
