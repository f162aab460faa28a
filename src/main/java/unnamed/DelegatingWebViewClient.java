package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.ralribex.droid.widget.DroidWebView;

/**
 * {@link WebViewClient} that delegates all calls to another {@link WebViewClient}.
 * After a page has finished loading it asks the page for its scroll height, which is
 * reported back via {@link #onNewHeight(double)}.
 */
public final class DelegatingWebViewClient extends WebViewClient {

    /**
     * Used only for the display density when converting heights; must be set before the page
     * script reports back.
     */
    public DroidWebView webView;

    /**
     * The supplied web view client to which all methods called are just delegated.
     */
    public WebViewClient delegate;

    /**
     * The scale of the content at start.
     */
    public Float initialScale;

    /**
     * The current scale.
     */
    public float currentScale;

    /**
     * The {@link DroidWebView} content height which is provided by the document's scroll height
     * and {@link #onNewHeight(double)} from Javascript.
     */
    public int contentHeight;


    /**
     * This is called from the Javascript listener with the current content height once the {@link DroidWebView} has been
     * loaded.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void onNewHeight(double newHeight) {
        // Script reports CSS pixels; multiplying by density gives device pixels, for example 1000
        // at density 2.5 becomes 2500, truncated toward zero.
        this.contentHeight = (int) ((newHeight * this.webView.getResources().getDisplayMetrics().density));
        App.logger.debug("onNewHeight: %d  -  %.0f", this.contentHeight, webView.getScaleY());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The script calls a bridge named webViewClient, so this object must be registered under
        // that name; pages without a body report nothing and contentHeight keeps its old value.
        view.loadUrl("javascript:(function() {   " +
                "if (document.body) {       " +
                "webViewClient.onNewHeight(document.body.scrollHeight);   " +
                "}" +
                "})()");

        // The height request is queued before the delegate is told the page finished, and the
        // result arrives asynchronously.
        super.onPageFinished(view, url);
        // delegate must be non-null before any callback fires, since every override dereferences
        // it.
        this.delegate.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        this.delegate.onUnhandledKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return this.delegate.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return this.delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        this.delegate.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        this.delegate.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        this.delegate.onLoadResource(view, url);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        this.delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        this.delegate.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account,
                                       String args) {
        this.delegate.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        this.delegate.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        // Only the first scale change records the starting scale; later ones update currentScale
        // only.
        if (this.initialScale == null) {
            this.initialScale = oldScale;
        }
        this.currentScale = newScale;
        this.delegate.onScaleChanged(view, oldScale, newScale);
    }
}
