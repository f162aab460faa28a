package unnamed;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prints an HTML page (a set list's export, DelayedRunnable kind 15): the page is loaded into a
 * web view that is never shown; once it has loaded, the system print dialog opens for it when
 * autoPrint is set, and the callback runs.
 */
public final class WebPrintJob {

    public final BaseActivity activity;

    /** Name of the print job */
    public final String jobName;

    public String html;

    public PageSettings settings;

    /** The page of the document the print starts from, as the caller's view shows it */
    public int pageIndex;

    /** Runs after the print dialog was opened, or null */
    public Runnable callback;

    public boolean autoPrint;

    public boolean showTitle;

    public boolean showPageNumbers;

    public WebView webView;

    public boolean printed;

    public WebPrintJob(BaseActivity activity, String jobName) {
        this.activity = activity;
        this.jobName = jobName;
    }

    /** Loads the page; printing follows when the page has loaded */
    public void loadPage() {
        if (settings != null) {
            settings.showHeader = showTitle;
            settings.showPageNumbers = showPageNumbers;
        }
        webView = new WebView(activity);
        WebViewScaler.applyInitialScale(webView, settings);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!printed && autoPrint) {
                    printed = true;
                    print();
                }
            }
        });
        WebViewHelper.loadHtml(webView, html);
    }

    /** Opens the system print dialog for the loaded page */
    public void print() {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
        if (callback != null) {
            callback.run();
        }
    }
}
