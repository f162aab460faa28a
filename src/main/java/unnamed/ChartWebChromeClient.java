/*
 * One WebChromeClient serves two kinds of host view, chosen by kind. With kind 0 the container is
 * cast to an AnyChartView, and each console message is handled by that view. With kind 1 the
 * container is cast to a YouTubePlayerView: showing and hiding a custom view enter and leave its
 * fullscreen mode, and a 1x1 bitmap stands in when no default video poster exists. Every other
 * kind, and every callback not tied to the current kind, falls back to the base WebChromeClient.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.anychart.AnyChartView;

public final class ChartWebChromeClient
extends WebChromeClient {
    /**
     * Chooses the branch in each override; the casts below require the container to match the
     * kind, or they throw ClassCastException.
     */
    public final int kind;
    public final ViewGroup container;

    public ChartWebChromeClient(ViewGroup viewGroup, int n) {
        this.kind = n;
        this.container = viewGroup;
    }

    @Override
    public Bitmap getDefaultVideoPoster( ) {
        switch (this.kind) {
            default: {
                return super.getDefaultVideoPoster();
            }
            case 1: {
                Bitmap bitmap = super.getDefaultVideoPoster();
                if (bitmap != null) return bitmap;
                Bitmap.Config config = Bitmap.Config.RGB_565;
                // Returns a non-null 1x1 RGB_565 bitmap when the base class has no poster.
                return Bitmap.createBitmap(1, 1, config);
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.kind) {
            default: {
                return super.onConsoleMessage(consoleMessage);
            }
            case 0: 
        }
        // Reached only for kind 0 through the case fall-through. The message is logged only when l
        // is set, while h_2 is disabled on every message.
        AnyChartView anyChartView = (AnyChartView)this.container;
        boolean bl = anyChartView.l;
        if (bl) {
            Log.e("AnyChart", consoleMessage.message());
        }
        anyChartView.h_2.setEnabled(false);
        // Returning true marks the message as handled, so WebView does not apply its own console
        // handling.
        return true;
    }

    @Override
    public void onHideCustomView() {
        switch (this.kind) {
            default: {
                super.onHideCustomView();
                return;
            }
            case 1: 
        }
        // The base class runs first, then the player's listener leaves fullscreen.
        super.onHideCustomView();
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView)this.container;
        FullScreenListener fullScreenListener = youTubePlayerView.playerOptions;
        fullScreenListener.exitFullscreen();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        switch (this.kind) {
            default: {
                super.onShowCustomView(view, customViewCallback);
                return;
            }
            case 1: 
        }
        super.onShowCustomView(view, customViewCallback);
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView)this.container;
        FullScreenListener fullScreenListener = youTubePlayerView.playerOptions;
        // The shown view goes to enterFullscreen along with a ServiceFactory that holds the
        // WebView's callback.
        fullScreenListener.enterFullscreen(view, new ServiceFactory(14, customViewCallback));
    }
}
