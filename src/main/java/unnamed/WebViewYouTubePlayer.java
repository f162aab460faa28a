/*
 * WebView subclass that hosts a player whose calls and listener set live in a VideoCueDispatcher
 * built around this view. The dispatcher's lock guards the listener set, both when destroy clears
 * it and when getListeners lists it. A flag set through the release setter decides whether hiding
 * the window is passed on to the WebView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.Collection;
import java.util.List;

public final class WebViewYouTubePlayer extends WebView {
   public final FullscreenDispatcher playerOptions;
   public final VideoCueDispatcher youtubePlayer;
   public boolean backgroundPlaybackEnabled;
   public kotlin.jvm.functions.Function1 playerUi;

   public WebViewYouTubePlayer(Context context, FullscreenDispatcher options) {
      super(context, null, 0);
      this.playerOptions = options;
      this.youtubePlayer = new VideoCueDispatcher(this);
   }

   @Override
   public final void destroy() {
      // Listeners are cleared and pending handler callbacks dropped before the WebView itself is
      // destroyed, so nothing queued runs against a destroyed view.
      synchronized (youtubePlayer.lock) {
         youtubePlayer.listeners.clear();
      }
      youtubePlayer.mainHandler.removeCallbacksAndMessages(null);
      super.destroy();
   }

   public YouTubePlayer getInstance() {
      return youtubePlayer;
   }

   public Collection<YouTubePlayerListener> getListeners() {
      List list;
      synchronized (youtubePlayer.lock) {
         list = CollectionUtil.toList(youtubePlayer.listeners);
      }
      return list;
   }

   public final YouTubePlayer getYoutubePlayer$core_release() {
      return youtubePlayer;
   }

   @Override
   public final void onWindowVisibilityChanged(int visibility) {
      // With background playback on, GONE and INVISIBLE are not forwarded, so the WebView is not
      // told it was hidden. VISIBLE is always passed on, and so is every state when the flag is
      // off.
      if (!backgroundPlaybackEnabled || visibility != View.GONE && visibility != View.INVISIBLE) {
         super.onWindowVisibilityChanged(visibility);
      }
   }

   public final void setBackgroundPlaybackEnabled$core_release(boolean enabled) {
      backgroundPlaybackEnabled = enabled;
   }
}
