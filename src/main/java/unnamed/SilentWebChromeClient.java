/*
 * Suppresses JavaScript dialogs in a WebView: alert, confirm and prompt are each cancelled and
 * reported as handled, so no dialog appears and the page sees a dismissal.
 */
package unnamed;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class SilentWebChromeClient extends WebChromeClient
{
    @Override
    public final boolean onJsAlert(WebView view, String s, String s1, JsResult jsResult) {
        jsResult.cancel();
        // Returning true tells the WebView the client handled the dialog.
        return true;
    }


    @Override
    public final boolean onJsConfirm(WebView view, String s, String s1, JsResult jsResult) {
        jsResult.cancel();
        return true;
    }


    @Override
    public final boolean onJsPrompt(WebView view, String s, String s1, String s2, JsPromptResult result) {
        result.cancel();
        return true;
    }
}
