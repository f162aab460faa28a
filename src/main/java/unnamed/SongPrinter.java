package unnamed;

import android.print.PrintAttributes;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Prints a song: its print page (SongPrintExporter) is loaded into an off-screen web view of the
 * given size, which hands it to the print service once the page has loaded (PrintPageClient).
 */
public final class SongPrinter {
    public final BaseActivity activity;
    /** the print job's name */
    public final String title;
    public Song song;
    public SongPrintExporter renderer;
    public int width;
    public int height;
    /** kept for the print job; null prints with the print service's defaults */
    public PrintAttributes printAttributes;
    public boolean showHeader;
    public boolean showFooter;
    /** the page is scaled to the paper's width instead of keeping the song's zoom */
    public boolean fitToPage;

    public SongPrinter(BaseActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public void print() {
        PageSettings settings = renderer.createPrintSettings(song);
        settings.showHeader = showHeader;
        settings.showFooter = showFooter;
        String html = renderer.renderPage(song, settings);
        WebView webView = new WebView(activity);
        // The off-screen web view gets the song view's size before the page loads.
        webView.layout(0, 0, width, height);
        if (fitToPage) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
        } else {
            WebViewScaler.applyInitialScale(webView, settings);
        }
        webView.setWebViewClient(new PrintPageClient(0, title));
        WebViewHelper.loadHtml(webView, html);
    }
}
