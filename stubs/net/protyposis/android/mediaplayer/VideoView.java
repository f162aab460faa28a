// Stand-in for MediaPlayer-Extended's VideoView (net.protyposis.android.mediaplayer), which no
// Maven registry serves: a SurfaceView that plays a video file or URI with Android's MediaPlayer,
// with an adjustable playback speed. Written from this app's callers; only what they call.
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.Build;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "VideoView";

    private android.media.MediaPlayer player;
    private MediaPlayer wrapper;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int seekWhenPrepared = -1;
    private float playbackSpeed = 1f;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null || path.isEmpty() ? null : Uri.fromFile(new File(path)));
    }

    /** Opens uri for playing; null just stops what was open. */
    public void setVideoURI(Uri uri) {
        stopPlayback();
        if (uri == null) {
            return;
        }
        android.media.MediaPlayer mp = new android.media.MediaPlayer();
        player = mp;
        wrapper = new MediaPlayer(mp);
        try {
            mp.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            mp.setOnPreparedListener(p -> {
                prepared = true;
                applySpeed();
                if (seekWhenPrepared >= 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = -1;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(wrapper);
                }
                if (startWhenPrepared) {
                    start();
                }
            });
            mp.setOnCompletionListener(p -> {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(wrapper);
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                Log.w(TAG, "Playback error " + what + "/" + extra + ": " + uri);
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "Cannot open " + uri, e);
            stopPlayback();
        }
    }

    /** Stops playback and releases the player. */
    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
            wrapper = null;
        }
        prepared = false;
        startWhenPrepared = false;
        seekWhenPrepared = -1;
    }

    public void start() {
        if (prepared) {
            player.start();
            applySpeed();
            startWhenPrepared = false;
        } else {
            startWhenPrepared = player != null;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        // Below Android 6.0 this pause leaves the video playing, unlike the library's VideoView,
        // whose pause works at every API level it supports.
        if (prepared && player.isPlaying() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.pause();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** Duration in milliseconds, -1 while nothing is prepared. */
    public int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void setPlaybackSpeed(float speed) {
        this.playbackSpeed = speed;
        applySpeed();
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    /**
     * Below Android 6.0 the speed is stored but never applied, whereas the library's VideoView
     * decodes on its own and plays at the set speed there too.
     */
    private void applySpeed() {
        // Android starts a paused player when its speed is set, so the speed waits for playing
        if (prepared && player.isPlaying() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams params = player.getPlaybackParams();
                player.setPlaybackParams(params.setSpeed(playbackSpeed));
            } catch (Exception e) {
                Log.w(TAG, "Playback speed not supported", e);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
