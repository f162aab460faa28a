/*
 * Prints an HTML string by loading it into a WebView and taking the print adapter from that view
 * once the page has finished loading. html, width and settings must be set before loadPage, which
 * builds the view and installs a PageClient that triggers printing.
 */
package unnamed;

import android.print.PrintDocumentAdapter;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebPrintPage extends PrintPage {

	public String html;

	public int width;

	public PageSettings settings;

	public WebView webView;

	public WebPrintPage( BaseActivity helper, String pageTitle ) {
		super( helper, pageTitle );
	}

	@Override
	public final PrintDocumentAdapter createPrintDocumentAdapter() {
		// Printing goes through PageClient with the WebView's own adapter, so a direct request
		// here throws.
		throw new RuntimeException( "Shouldn't be called" );
	}

	/**
	 * Build the page
	 */
	@Override
	public final void loadPage() {
		webView = new WebView( activity );
		WebViewScaler.applyInitialScale( webView, settings );
		// The view's width is fixed to width pixels, while its height follows the content.
		webView.setLayoutParams( new ViewGroup.LayoutParams( width, ViewGroup.LayoutParams.WRAP_CONTENT ) );
		PageClient webViewClient = new PageClient( this );
		webView.setWebViewClient( webViewClient );
		WebViewHelper.loadHtml( webView, html );
	}

	/**
	 * Prints the page once its content has loaded, the first time only.
	 */
	public static final class PageClient extends WebViewClient {
		public final WebPrintPage page;
		public boolean printed;

		public PageClient( WebPrintPage page ) {
			this.page = page;
		}

		@Override
		public void onPageFinished( WebView view, String url ) {
			super.onPageFinished( view, url );
			if( !printed ) {
				printed = true;
				// The page's job name is passed to the WebView's print adapter.
				page.print( view.createPrintDocumentAdapter( page.jobName ) );
			}
		}
	}
}
