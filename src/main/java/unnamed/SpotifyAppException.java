package unnamed;

/**
 * An error of the Spotify app connection that the app itself causes (FallbackSupport: no Spotify
 * app was found); the connect failure handler logs it as an error.
 */
public class SpotifyAppException extends Exception {
}
