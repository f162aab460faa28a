/*
 * Handles a video view's player errors and prepared events by writing state codes into the view's
 * fields, then handing off to callbacks the view holds.
 */
package unnamed;

import android.widget.Toast;

import net.protyposis.android.mediaplayer.VideoView;

public final class VideoErrorListener implements Callback, ErrorListener {
   public final VideoView videoView;

   public VideoErrorListener(VideoView videoView) {
      this.videoView = videoView;
   }

   public boolean onError(MediaPlayer2 mp, int what, int extra) {
      // -1 marks the error state
      this.videoView.g_2 = -1;
      this.videoView.h = -1;
      // A listener held by the view decides the result; without one a toast is shown and true
      // reports the error as handled.
      if (videoView.v != null) {
         return ((VideoErrorListener) videoView.v).onError(mp, what, extra);
      }
      Toast.makeText(videoView.getContext(), "Cannot play the video", Toast.LENGTH_LONG).show();
      return true;
   }

   @Override
   public void accept(MediaPlayer2 mp) {
      // 2 marks the prepared state
      videoView.g_2 = 2;

      videoView.setPlaybackSpeed(videoView.q);

      if (videoView.r != null) {
         videoView.r.accept(mp);
      }

      // A nonzero saved position is restored once prepared; zero skips seeking.
      int seekToPosition = videoView.p;
      if (seekToPosition != 0) {
         videoView.seekTo(seekToPosition);
      }
      // 3 means playback was requested before preparation finished
      if (videoView.h == 3) {
         videoView.start();
      }
   }
}
