package unnamed;

/**
 * Two parts of android-youtube-player's web player (WebViewYouTubePlayer) that nothing in the app
 * reads: its listener set, which the player's implementation was built with and ignored, and its
 * playback helper. They stood in WebViewYouTubePlayer and need the library's internal classes
 * (ListenerSet, PlaybackHelper), so this file stays out of the build (README).
 */
public final class YouTubePlayerInternals {
   public final ListenerSet listenerSet;
   public final PlaybackHelper playbackHelper;

   public YouTubePlayerInternals(WebViewYouTubePlayer player) {
      this.listenerSet = new ListenerSet();
      this.playbackHelper = new PlaybackHelper(player);
   }
}
