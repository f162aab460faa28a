package de.ralribex.droid;

import unnamed.BaseActivity;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import de.ralribex.chords.util.HtmlFormatter;
import de.ralribex.chords.util.HtmlUtil;
import de.ralribex.droid.theme.Themes;
import de.ralribex.droid.widget.MessageBox;
import de.bravitro.droid.R;
import de.bravitro.droid.settings.gui.SettingsHelp;

import java.lang.reflect.Method;

/**
 * Shows a single text help html file contained in strings.xml.
 */
public class HelpActivity extends BaseActivity {

    /** shows the help html */
    private WebView webView;

    /**
     * Intent displayed
     */
    private Intent helpIntent;

    /**
     * Text of help html.
     */
    private String helpHtml;

    /**
     * Hides the zoom controls: via the web settings from API 11 on, via
     * reflection before.
     */
    private void setupZoomControls() {

        // From API 11 the web settings hide the zoom buttons; older versions only expose them
        // through the reflected getZoomButtonsController method.
        if (Build.VERSION.SDK_INT >= 11) {
            disableZoomControls();
        } else {
            try {
                Class<?> webViewClass = webView.getClass();
                Method method = webViewClass.getMethod("getZoomButtonsController");
                ZoomButtonsController zoomController = (android.widget.ZoomButtonsController) method.invoke(webView, null);
                if (zoomController != null && zoomController.getZoomControls() != null) {
                    zoomController.getZoomControls()
                            .setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AppContext.logger.error(e);
            }
        }
    }

    /**
     * Disables the floating zoom controls.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void disableZoomControls() {
        webView.getSettings()
                .setDisplayZoomControls(false);
    }

    /**
     * Uses the help title for help descriptors and the app name otherwise, plus the subtitle when
     * there is one.
     */
    private String getHelpTitle(ActivityDescriptor descr) {
        String title = getString(descr.isHelp ? R.string.help
                : R.string.braviTro);
        if (descr.subtitleResId > 0) {
            title += " - " + getString(descr.subtitleResId);
        }
        return title;
    }

    /**
     * Loads the help HTML
     * 
     * @return
     */
    private String getHelpHtml(ActivityDescriptor descr) {
        String helpHtmlNew = null;

        // load html from resources
        if (descr.htmlResId > 0) {
            helpHtmlNew = HtmlUtil.prepareHtml(AppContext.getResourceText(descr.htmlResId));
        } else {

            // get help text
            helpHtmlNew = AppContext.getString(descr.textResId > 0 ? descr.textResId
                    : R.string.noHelpAvailable);

            // append tips
            String tips = AppContext.tips.get(descr.tipsResId);
            if (tips != null) {
                helpHtmlNew += "<br/><br/><br/><br/><b><center>"
                        + AppContext.getString(R.string.tips) + "</center></b><br/><br/>"
                        + tips;
            }

            // append settings help
            if (descr.settingsResId != 59999) {
                String settingsHelp = SettingsHelp.getHtml(this,
                        descr.settingsResId);
                helpHtmlNew += "<br/><br/><br/><b><center>"
                        + AppContext.getString(R.string.settings) + "</center></b><br/><br/>"
                        + settingsHelp;
            }

            // The help hint is added to help pages, but not to the page that is the help hint
            // itself.
            if (descr.isHelp && descr.textResId != R.string.helpHelp) {
                helpHtmlNew += "<br/><br/><br/>"
                        + AppContext.getString(R.string.helpHelp);
            }
        }
        return helpHtmlNew;
    }

    /**
     * Sets up the web view.
     */
    protected void initWebView() {
        // find web view
        webView = (WebView) findViewById(R.id.webView);

        // disable zoom controls
        setupZoomControls();

        // enable zoom
        webView.getSettings()
                .setBuiltInZoomControls(true);

        // disable horizontal scrollbar
        webView.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public int getTitleResId() {
        return R.string.help;
    }

    @Override
    public int getIconResId() {
        return R.drawable.im_help;
    }

    @Override
    public int getHelpId() {
        return 59999;
    }

    public CharSequence getHelpText() {
        // encode back to text version
        return HtmlUtil.toPlainText(helpHtml);
    }

    /**
     * Sets (overrides) the current help intent.
     * 
     * @param intent
     */
    protected void setHelpIntent(Intent intent) {
        helpIntent = intent;
    }

    @Override
    protected void initView() {
        // get view
        setContentView(R.layout.help);

        // set up web view (here the help texts are shown)
        initWebView();

        // set up variables & listeners
        setHelpIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setHelpIntent(intent);
        onUpdate();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // A descriptor passed in the "helpParam" extra takes precedence over the activity state.
        ActivityDescriptor descr = null;

        // try to read descriptor
        if (helpIntent != null && helpIntent.getExtras() != null
                && helpIntent.getExtras()
                        .get("helpParam") != null) {
            descr = (ActivityDescriptor) helpIntent.getExtras()
                    .get("helpParam");
        }

        // if no descriptor is set, read from state
        if (descr == null) {
            descr = getState();
        }

        // changes the html text
        setTitle(getHelpTitle(descr));
        helpHtml = getHelpHtml(descr);

        // create html display
        helpHtml = HtmlFormatter.format(helpHtml,
                HtmlFormatter.Mode.Normal, !Themes.isDarkTheme());

        // set html text
        try {

            // since Lollipop (5.0 / API 21)
            // we need to point to the drawable resource for images (scaling
            // size)
            if (Build.VERSION.SDK_INT >= 21) {
                webView.loadDataWithBaseURL("file:///android_res/drawable/",
                        helpHtml, "text/html; charset=utf-8", "utf-8", null);
            } else {
                webView.loadData(helpHtml, "text/html; charset=utf-8", "utf-8");
            }
        } catch (Exception e) {
            AppContext.dialogs.show(this, MessageBox.Type.Error, "Format error!");
        }
    }

    @Override
    protected ActivityDescriptor createState() {
        return new ActivityDescriptor();
    }

    @Override
    public int getCurrentMenuItemId() {
        return R.id.help;
    }

}
