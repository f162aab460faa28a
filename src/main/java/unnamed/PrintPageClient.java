package unnamed;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Monitors when the page has finished loading and then create a PrintAdapter and start printing.
 */
public final class PrintPageClient extends WebViewClient {
    
    public boolean printed;
    
	public final Object payload;
	
	/**
	 * @param mode 0 to print directly with the payload as job name (WebPrintPage prints through its
	 *             own client)
	 * @param payload the job name
	 */
	public PrintPageClient(int mode, Object payload) {
		this.printed = false;
		this.mode = mode;
		this.payload = payload;
	}

	public final int mode;

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Every mode lets the WebView load the URL itself.
		switch (mode) {
		default:
			return false;
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		switch (mode) {
		case 0: {
			// Mode 0 expects a String payload; a payload of another type throws ClassCastException.
			String jobName = (String) payload;
			super.onPageFinished(view, url);

			// The flag limits printing to the first finished page per client. Later calls only run
			// the superclass callback.
			if (!printed) {
				printed = true;

				PrintDocumentAdapter pda = view.createPrintDocumentAdapter(jobName);

				PrintAttributes attr = new PrintAttributes.Builder().build();
	            PrintManager printManager = (PrintManager) App.vibrator.context.getSystemService(Context.PRINT_SERVICE);
	            printManager.print(jobName, pda, attr);
			}
			break;
		}
		default:
			super.onPageFinished(view, url);
			break;
		}
	}
}
