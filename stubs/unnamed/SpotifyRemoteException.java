// Stand-in for the Spotify App Remote SDK's base remote error (the SDK's own copy in unnamed/ lacks
// it; no Maven registry serves the SDK): a failed call to the Spotify app, handed to the app's
// connection-failure path and its remote logger.
package unnamed;

public class SpotifyRemoteException extends Exception {
}
