// Stand-in for MediaPlayer-Extended's MediaPlayer (net.protyposis.android.mediaplayer), which no
// Maven registry serves: the player a VideoView hands to its listeners, here a thin wrapper around
// Android's own MediaPlayer.
package net.protyposis.android.mediaplayer;

public class MediaPlayer {

    /** Called when the video is ready to play. */
    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    /** Called when playback reaches the end. */
    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    final android.media.MediaPlayer player;

    MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }
}
