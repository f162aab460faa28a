package unnamed;

import net.protyposis.android.mediaplayer.VideoView;

public final class VideoViewListener implements MediaEventListener, CompletionListener {
    /**
     * The video view
     */
    public final VideoView videoView;

    /**
     * Creates a new listener
     *
     * @param videoview the video view whose events are handled by this class
     */
    public VideoViewListener(VideoView videoview) {
        super();
        this.videoView = videoview;
    }

    /**
     * Called when playback of the media source has completed.
     * Marks the view as completed and notifies its completion listener.
     *
     * @param mediaPlayer the MediaPlayer that reached the end of the file
     */
    @Override
    public void onEvent(MediaPlayer2 mediaPlayer) {
        // Both state fields are set to 5 before the completion listener runs, so it sees the
        // finished state.
        videoView.g_2 = 5;
        videoView.h = 5;

        // Forwarding happens only when a listener is registered on the view.
        CompletionListener listener = videoView.u;
        if (listener != null) {
            listener.onEvent(mediaPlayer);
        }
    }

    /**
     * Forwards a buffering update to the listener registered at the view.
     *
     * @param mediaPlayer the MediaPlayer the update pertains to
     * @param percent     the buffered percentage
     */
    public void onBufferUpdate(MediaPlayer2 mediaPlayer, int percent) {
        MediaEventListener listener = videoView.x;
        if (listener != null) {
            ((VideoViewListener) listener).onBufferUpdate(mediaPlayer, percent);
        }
    }
}
