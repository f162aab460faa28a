package unnamed;

/**
 * Listens to a DroidWebView once its content has a height (set with setStateListener); the song
 * screen's web view controller is one.
 */
public interface WebStateListener {
}
