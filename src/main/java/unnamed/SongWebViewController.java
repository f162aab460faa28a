/*
 * Runs the song screen's WebView. The constructor wires view settings, a touch handler and an
 * action mode callback that page scripts can reach. updateWebView builds either a rendered song
 * page or a page of edit and paste links, and it reloads only when that HTML changes. Messages
 * posted to the main-looper handler reach handleMessage, which marks link clicks, presses play, or
 * shows and hides the bottom controls. webViewTouched is set here on a link click, touchLocked is
 * only read here, and updateWebView consumes pendingScrollPosition once.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import de.ralribex.chords.song.model.SongStyleElement;
import de.ralribex.droid.widget.DroidWebView;
import de.bravitro.droid.song.SongActivity;

public final class SongWebViewController implements Handler.Callback, WebStateListener {

    public final SongActivity activity;
    public final DroidWebView webView;
    public final View container;

    public Song song;
    public String lastHtmlPage;

    public boolean webViewTouched;
    public boolean touchLocked;

    public long lastUpdateTime;

    public final DelegatingWebViewClient jsBridge;
    public final Handler handler;
    public Float zoomLevel;
    public Integer pendingScrollPosition;

    public AutoScroller scroller;

    public final SongGestureController gestureController;

    public SongWebViewController(SongActivity activity) {
        this.activity = activity;

        // The handler is bound to the main looper with this object as its callback, so messages
        // posted to it run handleMessage on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        webView = activity.findViewById(R.id.song);
        container = activity.findViewById(R.id.songContainer);
        webView.setStateListener(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebViewClient(new WebClient(6, this));
        jsBridge = webView.scriptBridge;

        gestureController = new SongGestureController(this);
        // Every touch on the WebView goes to the gesture controller, which holds a reference back
        // to this controller.
        webView.setOnTouchListener(gestureController);

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The same object serves as the text-selection action mode and as the JavaScript
        // interface, so its fields are filled before either registration.
        final SongActionModeCallback actionModeCallback = new SongActionModeCallback();
        actionModeCallback.activity = activity;
        actionModeCallback.songBridge = activity.songBridge;
        actionModeCallback.controller = this;
        actionModeCallback.webView = webView;
        // the callback is also reachable from the page's JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(actionModeCallback, "actionModeCallbackSong");
        webView.setActionModeCallback(actionModeCallback);

        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        // Pages loaded from file URLs may use local files, but their scripts cannot read other
        // file URLs or content from other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Wraps the scroll position in an IntentRunnable and hands it to DelayedExecutor with the
     * activity and the given delay.
     */
    public final void scheduleAction(int scrollPosition, long delay) {
        final IntentRunnable action = new IntentRunnable(scrollPosition,
                6,
                this);
        DelayedExecutor.runDelayed(delay,
                activity,
                action);
    }

    public final void updateWebView() {
        // The padding setting is converted from dp to pixels and applied to the left and right
        // edges only.
        int textPadding = App.settingsStore.dpToPx(AppModels.getSongbook().textPadding);
        container.setPadding(textPadding, 0, textPadding, 0);

        final SongbookSettings songbook = AppModels.getSongbook();
        container.setBackgroundColor(
                songbook.getColor2(songbook.getAppTheme(), SongStyleElement.Background));

        String htmlPage;
        // Rendered HTML is only built for a song with a name or text (hasNameAndText is true for
        // an empty song); an empty song gets a page of action links.
        if (song != null && !song.hasNameAndText()) {
            // This branch runs when song is non-null and hasNameAndText() returns false. A null
            // song always gets the action-link page.
            final PageSettings pageSettings = SongPrintExporter.createPageSettings(activity.song);
            pageSettings.showSongInfo = AppModels.getSongbook().showInfo;
            WebViewScaler.applyInitialScale(webView, pageSettings);

            try {
                // The rendered page is cached on the song in cachedCapoText, so rendering runs
                // only while that field is null.
                htmlPage = song.cachedCapoText;
                if (htmlPage == null) {
                    htmlPage = activity.songBridge.renderSongPage(song, pageSettings);
                    song.cachedCapoText = htmlPage;
                }
            } catch (IllegalStateFailure e) {
                // On a render failure, the exception's type string becomes the page. The song's
                // ChordPro text plus that string go into an error dialog.
                htmlPage = e.type;
                String sb = "Memory limit exceeded:" + StringUtils.getLineSeparator() +
                        StringUtils.getLineSeparator() +
                        song.chordProText +
                        StringUtils.getLineSeparator() +
                        StringUtils.getLineSeparator() +
                        StringUtils.getLineSeparator() +
                        StringUtils.getLineSeparator() +
                        e.type;
                App.dialogs.showErrorDialog(activity,
                        "An error occurred. Please help to fix the error by sending information by mail",
                        sb);
            }
        } else {
            String pasteLabel = null;
            // The paste link is offered only while the clipboard holds something.
            TaggedHolder clipboardHelper = App.vibrator.getClipboardHelper();

            if (((ClipboardManager) clipboardHelper.secondary).hasPrimaryClip()) {
                pasteLabel = activity.getString(2131822215);
            }

            String editLabel = activity.getString(2131821270);
            String actionLinks;
            // Links are empty only when both labels are null. Otherwise the bold edit link comes
            // first, followed by two breaks, then the paste link with one break. With an empty
            // clipboard, only the edit link and its two breaks remain.
            if (editLabel == null && pasteLabel == null) {
                actionLinks = "";
            } else {
                MultiBuffer buffer = new MultiBuffer(5, (byte) 0);
                if (editLabel != null) {
                    buffer.appendElement(HtmlEscape.link("scact:ACTION_EDIT", editLabel), "b");
                    buffer.appendBreak();
                    buffer.appendBreak();
                }
                if (pasteLabel != null) {
                    buffer.appendElement(HtmlEscape.link("scact:ACTION_PASTE_FROM_CLIPBOARD", pasteLabel), "b");
                    buffer.appendBreak();
                }
                // buffer.data is cast to StringBuilder to read out the appended link HTML.
                actionLinks = ((StringBuilder) buffer.data).toString();
            }
            htmlPage = MultiBuffer.buildPage(actionLinks, 3, AppModels.getSongbook().getSongColorCopy(), null);
        }

        // If the page equals the last one loaded, the reload is skipped, so repeated calls do not
        // reset the view.
        if (StringUtils.notEquals(lastHtmlPage, htmlPage)) {
            // reload and set visible
            App.logger.debug("equalsNot(lastHtmlPage, htmlPage) -> reload");
            lastHtmlPage = htmlPage;
            WebViewHelper.loadHtml(webView, htmlPage);
            webView.reload();
            webView.setVisibility(View.VISIBLE);
        }

        // A pending scroll position is scheduled once, with a delay of 500, then cleared so later
        // updates do not repeat it.
        if (pendingScrollPosition != null) {
            scheduleAction(pendingScrollPosition, 500);
            pendingScrollPosition = null;
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Code 1 sets webViewTouched, which then blocks the show and hide toggle on code 2.
        if (msg.what == 1) {
            // URL clicked
            App.logger.info("URL is clicked");
            webViewTouched = true;
        } else if (msg.what == 3) {
            SongControlsOverlay songControlsOverlay = activity.songBottomBar;
            // Code 3 clicks the play button in code and then refreshes it.
            songControlsOverlay.playButton.performClick();
            songControlsOverlay.playButton.refresh();
        } else if (msg.what == 2) {
            // Code 2 toggles the bottom controls only while neither flag is set. Visible controls
            // hide unless playerPin is on, and hidden controls are shown. webViewTouched is never
            // cleared here, so after one link click the toggle stays off until that field is
            // reset.
            if (!webViewTouched && !touchLocked) {
                if (activity.songBottomBar.autoHideController.view.getVisibility() == View.VISIBLE) {
                    boolean always = AppModels.getSongbook().playerPin;
                    if (!always) {
                        App.logger.info("handleMessage: hideWidgets");
                        SongControlsOverlay songControlsOverlay = activity.songBottomBar;
                        App.logger.info("hideWidgets: hideView");
                        songControlsOverlay.autoHideController.hide();
                    }
                } else {
                    activity.songBottomBar.autoHideController.show();
                }
            }
        } else {
            // Any other code returns false, so the Handler falls back to its own handleMessage.
            return false;
        }

        return true;
    }
}
