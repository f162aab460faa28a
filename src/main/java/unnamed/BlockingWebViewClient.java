/*
 * Makes a WebView refuse to follow link navigations: shouldOverrideUrlLoading returns true for
 * every mode value.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class BlockingWebViewClient extends WebViewClient {
	
	public final int mode;
	
	public BlockingWebViewClient(int mode) {
		this.mode = mode;
	}
	   
	@Override
	   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		   switch (mode) {
		   case 0:
		      return true;
		   default:
		      return true;
		   }
		}
	
}
