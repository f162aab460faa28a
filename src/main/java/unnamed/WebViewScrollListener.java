/*
 * Refreshes the WebViewActivity's scroll indicator on every scroll change of the attached view;
 * the scroll offsets passed in are not used.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.html.WebViewActivity;

public final class WebViewScrollListener implements View.OnScrollChangeListener {
    public final WebViewActivity activity;

    public WebViewScrollListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int i5 = WebViewActivity.NO_VALUE;
        this.activity.updateScrollIndicator();
    }
}
