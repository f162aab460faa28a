package unnamed;

import android.view.View;

import de.bravitro.droid.html.WebViewActivity;

/**
 * Moves the scroll indicator of the web page screen along with the page.
 */
public final class ScrollListener implements View.OnScrollChangeListener {

    public final WebViewActivity activity;

    public ScrollListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.updateScrollIndicator();
    }
}
