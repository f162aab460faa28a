package unnamed;

/**
 * The YouTube web player as its listeners (YouTubePlayerListener) receive it; the player is a
 * VideoCueDispatcher, which runs the page's player functions.
 */
public interface YouTubePlayer {
}
