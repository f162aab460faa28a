/*
 * Displays a web page given by intent extras in a JavaScript-enabled WebView. setDataFromIntent
 * reads the URL, title, icon, fullscreen flag and an optional ProFeature on window preparation and
 * on each new intent. onAfterResume applies fullscreen and the title, then loads the URL unless
 * the WebView already shows it. Back presses first walk the page history, and the scroll offset is
 * stored per URL on pause. updateScrollIndicator positions an indicator view, and initContent
 * attaches the scroll, layout and touch listeners.
 */
package de.bravitro.droid.html;

import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.bravitro.droid.R;

import java.net.MalformedURLException;
import java.net.URISyntaxException;

import unnamed.ResourceConfig;
import unnamed.App;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.EnumUtil;
import unnamed.LayoutChangeListener;
import unnamed.LinkClickListener;
import unnamed.AppLog;
import unnamed.ProFeature;
import unnamed.ScrollListener;
import unnamed.Strings2;
import unnamed.UrlUtils;
import unnamed.TouchDispatcher;
import unnamed.WebClient;

public class WebViewActivity extends BaseActivity implements LinkClickListener {

    public ProFeature feature;

    public boolean fullscreen;

    @DrawableRes
    public int iconResId;

    public static final int NO_VALUE = 0;

    public View scrollIndicator;

    @StringRes
    public int titleId;

    @Nullable
    public String title;

    @Nullable
    public String url;

    public WebView webView;

    @Override
    public final int getHelpId() {
        return 59999;
    }

    /**
     * Steps back in the WebView's history while an earlier page exists, and defers to the
     * superclass only when none is left.
     */
    @Override
    public final boolean closeDrawerIfOpen() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.closeDrawerIfOpen();
    }

    @Override
    public final void initContent() {
        setContentView(2131493257);

        setGestureFlags(true, false, false, false);

        // Webview
        webView = (WebView) findViewById(R.id.content_chords_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebClient(7, this));

        scrollIndicator = findViewById(R.id.scroll_indicator);
        webView.setOnScrollChangeListener(new ScrollListener(this));
        webView.addOnLayoutChangeListener(new LayoutChangeListener(4, this));
        scrollIndicator.setOnTouchListener(new TouchDispatcher(4, this));
    }

    @Override
    public final void onPrepareWindow() {
        setDataFromIntent(getIntent());
    }

    @Override
    public final void onAfterResume() {
        if (fullscreen) {
            navigationController.setFullscreen(true);
        }
        if (title != null) {
            navigationController.titleText = title;
            navigationController.updateTitle();
        }
        // Comparing normalized URLs means a resume does not reload the page that is already shown.
        if (!isSameTarget()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public final void onNewIntent(@NonNull final Intent intent) {
        super.onNewIntent(intent);
        setDataFromIntent(intent);
    }

    @Override
    public final void onPause() {
        // Stores the vertical offset under a key built from the current URL, so each page has its
        // own stored position.
        AppModels.appModel.putInt(webView.getScrollY(), buildScrollKey());
        super.onPause();
    }

    @NonNull
    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    @DrawableRes
    @Override
    public final int getIconResId() {
        return iconResId;
    }

    @IdRes
    @Override
    public final int getCurrentMenuItemId() {
        return R.id.content_chords_webview;
    }

    @StringRes
    @Override
    public final int getTitleResId() {
        return titleId;
    }

    @Override
    public final boolean onLinkClicked(@NonNull final TextView v, @NonNull final String url) {
        App.dialogs.handleUrl(this, url);
        return true;
    }

    public final int getScrollRange() {
        // getContentHeight is in CSS pixels, so it is scaled by density before comparing it with
        // the view height. Example: 2000 at density 2.5 gives 5000 px, and a 1200 px tall view
        // leaves a range of 3800; short pages clamp to 0.
        final float totalHeightInPx = webView.getContentHeight() * getResources().getDisplayMetrics().density;
        return Math.max(0, Math.round(totalHeightInPx) - webView.getHeight());
    }

    private boolean isSameTarget() {
        final boolean ret;
        String currentUrl = webView.getUrl();
        // A missing current or target URL counts as different, so the target is loaded.
        if (currentUrl != null && url != null) {
            try {
                final String currentUrlNormalized = UrlUtils.normalizeUrl(currentUrl);
                final String targetUrlNormalized = UrlUtils.normalizeUrl(url);
                ret = currentUrlNormalized.equals(targetUrlNormalized);
            } catch (MalformedURLException | URISyntaxException ex) {
                AppLog.getInstance().error(Strings2.concat("Error isSameTarget: Parsing URL: ", ex.getMessage())); // NOSONAR
                return false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    public final String buildScrollKey() {
        // A null URL gives the key WVA_SY_null, shared by every page opened without one.
        return "WVA_SY_" + url;
    }

    public final void setDataFromIntent(final Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            final BaseBundle extras = intent.getExtras();

            String featureS = extras.getString("feature");
            // The feature is replaced only when the extra is present; otherwise any earlier value
            // stays.
            if (featureS != null) {
                this.feature = EnumUtil.parseEnum(ProFeature.class, featureS, false);
            }

            // Absent keys fall back to defaults, and title and url become null.
            fullscreen = extras.getBoolean("fullscreen", false);
            iconResId = extras.getInt("iconId", 2131231186);
            titleId = extras.getInt("titleId", 2131823399);
            title = extras.getString("title");
            url = extras.getString("url");
        } else {
            App.logger.error("Error setDataFromIntend: no extras for WebView");
        }
    }

    public final void updateScrollIndicator() {
        // There is nothing to update until initContent has found the indicator view.
        if (scrollIndicator == null) {
            return;
        }

        int scrollRange = getScrollRange();
        // The indicator shows only when the page can scroll at least twice the view height; a 1200
        // px view needs a range of 2400 px or more.
        if (scrollRange < webView.getHeight() * 2) {
            scrollIndicator.setVisibility(View.GONE);
            return;
        }

        scrollIndicator.setVisibility(View.VISIBLE);

        // Clamped fraction of the range already scrolled, used to move the indicator across the
        // free space of the view. Example: scrollY 1900 of a 3800 range, with a 100 px indicator
        // in a 1200 px view, gives 0.5 × 1100 = 550 px.
        float scrollRatio = Math.max(0f, Math.min(1f, (float) webView.getScrollY() / scrollRange));
        scrollIndicator.setTranslationY(scrollRatio * (webView.getHeight() - scrollIndicator.getHeight()));
    }

}
