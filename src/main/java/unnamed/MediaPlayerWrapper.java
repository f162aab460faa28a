package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

/**
 * The song's audio player: a MediaPlayer with its playback state, audio focus and position.
 * state uses the media session's numbers: 0 none, 1 stopped, 2 paused, 3 playing, 6 buffering
 * (preparing or seeking). audioFocus: 0 no focus, 1 no focus but may play quietly, 2 focused.
 * The player (AudioPlayerCC) prepares the source itself and starts playback through start().
 */
public final class MediaPlayerWrapper implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener {

    private static final float VOLUME_DUCK = 0.2f;
    private static final float VOLUME_NORMAL = 1.0f;

    public final Context context;
    public final AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    public int state;
    public int audioFocus;
    /** where playback goes on (ms): applied when the player starts or is prepared */
    public int seekPosition;
    /** the source the player holds, null after release */
    public String currentSource;
    /** the track has played to its end */
    public boolean finished;
    /** a prepare has been asked for and not issued yet */
    public boolean preparing;
    /** start when the audio focus comes (back) */
    public boolean playOnFocusGain;
    public SpeedFactor speedFactor;
    /** told of errors (text of the error) */
    public Adapter2 errorListener;

    private boolean noisyReceiverRegistered;
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context c, final Intent intent) {
            // headphones unplugged: playback pauses instead of going on through the speaker
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && isPlaying()) {
                pause();
            }
        }
    };

    public MediaPlayerWrapper(final Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.state = 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** the position (ms); without a player the position playback goes on from */
    public int getPosition() {
        return mediaPlayer != null && state != 6 ? mediaPlayer.getCurrentPosition() : seekPosition;
    }

    /** a track is prepared (paused or playing), so its position can be read and set */
    public boolean isReady() {
        return mediaPlayer != null && (state == 2 || state == 3);
    }

    /** the length of the prepared track (ms), -1 while nothing is prepared */
    public int getDuration() {
        if (mediaPlayer == null || (state != 2 && state != 3)) {
            return -1;
        }
        return mediaPlayer.getDuration();
    }

    /** starts (or goes on with) the prepared track */
    public void start() {
        playOnFocusGain = true;
        requestAudioFocus();
        beforePlaybackChange();
        if (mediaPlayer != null) {
            configAndStart();
        }
    }

    public void pause() {
        if (state == 3 || state == 6) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                seekPosition = mediaPlayer.getCurrentPosition();
            }
            releaseResources(false);
            state = 2;
        }
        notifyStateChanged();
    }

    /** stops playback and lets go of the player */
    public void stop() {
        releasePlayer();
    }

    /** stops, lets go of the player and the audio focus */
    public void releasePlayer() {
        state = 1;
        currentSource = null;
        playOnFocusGain = false;
        if (audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocus = 0;
        }
        releaseResources(true);
        notifyStateChanged();
    }

    /** listens for the headphones being unplugged while something plays */
    public void beforePlaybackChange() {
        if (!noisyReceiverRegistered) {
            context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            noisyReceiverRegistered = true;
        }
    }

    /** the state changed: the unplug listener stays only while playing or buffering */
    public void notifyStateChanged() {
        if (state != 3 && state != 6 && noisyReceiverRegistered) {
            context.unregisterReceiver(noisyReceiver);
            noisyReceiverRegistered = false;
        }
    }

    /**
     * Applies the audio focus to the player: without focus a playing track pauses; otherwise the
     * volume follows the focus and, when asked to play, the track starts at seekPosition (seeking
     * first if it stands elsewhere).
     */
    public void configAndStart() {
        if (audioFocus == 0) {
            if (state == 3) {
                pause();
            }
        } else {
            beforePlaybackChange();
            final float volume = audioFocus == 1 ? VOLUME_DUCK : VOLUME_NORMAL;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
            if (playOnFocusGain) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    applySpeed(mediaPlayer, speedFactor);
                    if (seekPosition == mediaPlayer.getCurrentPosition()) {
                        mediaPlayer.start();
                        state = 3;
                        finished = false;
                    } else {
                        mediaPlayer.seekTo(seekPosition);
                        state = 6;
                    }
                }
                playOnFocusGain = false;
            }
        }
        notifyStateChanged();
    }

    /** lets go of the player if asked */
    public void releaseResources(final boolean releaseMediaPlayer) {
        if (releaseMediaPlayer && mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** a new player with this wrapper's listeners, or the old one reset */
    public void createMediaPlayerIfNeeded() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        } else {
            mediaPlayer.reset();
        }
    }

    /** plays at the speed (normal speed for null) */
    public void applySpeed(final MediaPlayer player, final SpeedFactor speed) {
        if (player == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final float factor = speed != null ? speed.factor : 1f;
        try {
            if (player.isPlaying() || factor != player.getPlaybackParams().getSpeed()) {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(factor));
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            App.logger.warn(e, "Playback speed not set");
        }
    }

    private void requestAudioFocus() {
        if (audioFocus != 2 && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocus = 2;
        }
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioFocus = 2;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            final boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            audioFocus = canDuck ? 1 : 0;
            // a short loss resumes playback when the focus comes back
            if (state == 3 && !canDuck) {
                playOnFocusGain = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
            }
        }
        configAndStart();
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        state = 2;
        playOnFocusGain = true;
        configAndStart();
    }

    @Override
    public void onSeekComplete(final MediaPlayer mp) {
        seekPosition = mp.getCurrentPosition();
        if (state == 6) {
            beforePlaybackChange();
            mp.start();
            state = 3;
        }
        notifyStateChanged();
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        finished = true;
        state = 2;
        notifyStateChanged();
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        App.logger.error("MediaPlayer error " + what + " (" + extra + ")");
        if (errorListener != null) {
            errorListener.playError("MediaPlayer error " + what + " (" + extra + ")");
        }
        releasePlayer();
        return true;
    }
}
