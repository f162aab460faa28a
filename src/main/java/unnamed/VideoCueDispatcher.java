/*
 * Drives a WebView YouTube player by building javascript: URLs of function calls and loading them
 * on the main thread. Listeners are kept in insertion order and guarded by lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class VideoCueDispatcher implements YouTubePlayer {
    public final WebViewYouTubePlayer playerView;
    public final Handler mainHandler;
    public final Object lock;
    public final LinkedHashSet listeners;

    public VideoCueDispatcher(WebViewYouTubePlayer playerView) {
        this.playerView = playerView;
        // Bound to the main looper, so loadUrl runs on the UI thread whatever thread calls
        // dispatchCall.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lock = new Object();
        this.listeners = new LinkedHashSet();
    }

    public final boolean addListener(YouTubePlayerListener listener) {
        // Acts as a null check, throwing NullPointerException for a null listener.
        listener.getClass();
        boolean added;
        synchronized(this.lock) {
            // A listener already present is not added again and false is returned.
            added = listeners.add(listener);
        }
        return added;
    }

    public final void cueVideo(String videoId, float startSeconds) {
        videoId.getClass();
        Object[] args = {videoId, startSeconds};
        dispatchCall(this.playerView, "cueVideo", args);
    }

    // String arguments are quoted before the call is posted to the main thread.
    public final void dispatchCall(WebViewYouTubePlayer view, String functionName, Object... args) {
        ArrayList arguments = new ArrayList(args.length);
        for(Object arg : args) {
            // cueVideo("abc", 12.5f) builds javascript:cueVideo('abc',12.5); a null argument
            // throws at toString.
            arguments.add(arg instanceof String ? "'" + (String)arg + "'" : arg.toString());
        }
        String call = "javascript:" + functionName + "(" + String.join(",", arguments) + ")";
        mainHandler.post(() -> view.loadUrl(call));
    }
}
