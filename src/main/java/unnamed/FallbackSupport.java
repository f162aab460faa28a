/*
 * An exception type that only renames its parent, adding no behaviour.
 */
package unnamed;

public final class FallbackSupport extends SpotifyAppException {}
