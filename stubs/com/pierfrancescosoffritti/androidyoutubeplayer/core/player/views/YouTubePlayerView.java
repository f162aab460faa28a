// Stand-in for android-youtube-player's YouTubePlayerView
// (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views). The served core AAR names the
// members this app calls differently (Kotlin-internal), and the web player it wraps is decompiled
// into this app (unnamed.WebViewYouTubePlayer), so this view puts that web player on screen, follows
// the lifecycle it observes, and hands fullscreen requests to its fullscreen listeners.
// Written from this app's callers; only what they call.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;

import unnamed.FullscreenDispatcher;
import unnamed.WebViewYouTubePlayer;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    /** Told when the player enters or leaves fullscreen. */
    public final ArrayList fullscreenListeners = new ArrayList();

    private final WebViewYouTubePlayer webViewYouTubePlayer;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webViewYouTubePlayer = new WebViewYouTubePlayer(context, new FullscreenDispatcher(this));
        addView(webViewYouTubePlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** As the library's SixteenByNineFrameLayout: with a wrap_content height the player is 16:9. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getLayoutParams() != null && getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The web view that runs the player. */
    public WebViewYouTubePlayer getWebViewYouTubePlayer() {
        return webViewYouTubePlayer;
    }

    /** With background playback on, hiding the view does not pause the video. */
    public void setBackgroundPlaybackEnabled(boolean enabled) {
        webViewYouTubePlayer.setBackgroundPlaybackEnabled$core_release(enabled);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        removeView(webViewYouTubePlayer);
        webViewYouTubePlayer.destroy();
    }
}
