/*
 * Routes a two-argument change callback to one of four UI updates, picked by the action code fixed
 * at construction, so one class can serve several listeners. Codes 0 and 2 refresh an activity's
 * tab state. Code 1 and any other code apply the new speed to an audio or video player. The old
 * value is never read.
 */
package unnamed;

import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.scale.ScaleFretboardActivity;
import de.bravitro.droid.video.VideoPlayerCC;

public final class ActionDispatcher implements PairConsumer {

    public final Object target;
    public final int action;

    public ActionDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void accept(Object oldValue, Object newValue) {
        switch (action) {
            case 0: {
                Object handler = target;

                ((ArpeggioActivity) handler).updateTab();
                break;
            }
            case 1: {
                SpeedFactor speedFactor = (SpeedFactor) newValue;

                // Here the target is a wrapper whose own target is the audio player. A target or
                // new value of another type makes the cast throw ClassCastException.
                AudioPlayerCC audioPlayer = (AudioPlayerCC) ((ActionDispatcher2) target).target;
                MediaPlayerWrapper player = audioPlayer.player;
                // The speed is stored on the wrapper before it is applied, so the wrapper holds
                // the value it last applied.
                player.speedFactor = speedFactor;
                player.applySpeed(player.mediaPlayer, speedFactor);
                audioPlayer.refresh();
                break;
            }
            case 2: {
                ScaleFretboardActivity activity = (ScaleFretboardActivity) target;

                activity.updateTabVisibility();
                break;
            }
            default: {
                SpeedFactor speedFactor = (SpeedFactor) newValue;

                VideoPlayerCC videoPlayer = (VideoPlayerCC) ((ActionHandler) target).target;
                videoPlayer.videoView.setPlaybackSpeed(speedFactor.factor);
                videoPlayer.refresh();
                break;
            }
        }
    }
}
