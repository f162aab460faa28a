/*
 * Configures zoom and initial scale of a WebView from the global songbook settings and the page
 * settings. With fitWidth on, zoom is turned off and the scale is set to 0, the WebView default.
 * Otherwise overview mode and zoom are enabled. The scale is then 100 for multi-column pages, or
 * the song's zoom factor (300 without a song) multiplied by the page zoom.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets zoom and initial scale of a {@link WebView}.
 *
 */
public abstract class WebViewScaler {

    /**
     * @param view        the web view whose initial scale should be controlled
     * @param pageSetting info about this view
     */
    public static void applyInitialScale(final WebView view, final PageSettings pageSetting) {

        final SongbookSettings songbook = AppModels.getSongbook();
        if (songbook.fitWidth) {
            final WebSettings settings = view.getSettings();
            settings.setSupportZoom(false);

            // Overview mode and wide viewport are switched on around setInitialScale(0) and off
            // again right after, so both end up false.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            view.setInitialScale(0);
            settings.setLoadWithOverviewMode(false);
            settings.setUseWideViewPort(false);
        } else {
            // always start in overview mode
            final WebSettings settings = view.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(false);
            settings.setSupportZoom(true);
            // Without page settings the initial scale is left unchanged.
            if (pageSetting != null) {
                if (pageSetting.columns > 1) {
                    view.setInitialScale(100);
                } else {

                    final Float defaultZoom = pageSetting.zoom;

                    final Song song = pageSetting.song;
                    int zoomFactor = 300;
                    if (song != null) {
                        zoomFactor = song.getZoomFactor();
                    }

                    // A null zoom or a zoom of exactly 1 keeps the factor. Otherwise the product
                    // is truncated: 333 × 1.5 = 499.5, which becomes 499.
                    if (defaultZoom != null && defaultZoom != 1.f) {
                        zoomFactor = (int) (zoomFactor * defaultZoom);
                    }
                    view.setInitialScale(zoomFactor);
                }
            }
        }
    }
}
