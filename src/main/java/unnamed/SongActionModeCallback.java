package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import de.bravitro.droid.song.SongActivity;

/**
 * Action mode for text selected in the song's web view: Copy asks the page for the selection,
 * which comes back through {@link #setSelectedText(String)} (the page reaches this object as
 * actionModeCallbackSong) and goes to the clipboard.
 */
public final class SongActionModeCallback implements ActionMode.Callback {

    public SongActivity activity;
    public SongPrintExporter songBridge;
    public SongWebViewController controller;
    public WebView webView;
    public String selectedText;
    /** Set while a copy waits for the page's answer; used once */
    public boolean copyPending;

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        menu.add(0, 2131296898, 0, 2131821086);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() != 2131296898) {
            return false;
        }
        copyPending = true;
        selectedText = null;
        webView.evaluateJavascript("javascript:(function querySelectedText() {var selectedText;if (window.getSelection) {selectedText = window.getSelection().toString();} else if (window.document.getSelection) {selectedText = window.document.getSelection().toString();} else if (window.document.selection) {selectedText = window.document.selection.createRange().text;};actionModeCallbackSong.setSelectedText(selectedText);})();", null);
        actionMode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        webView.clearFocus();
    }

    /** Called from the page script, off the UI thread, with the selection (may be empty or null) */
    @JavascriptInterface
    public void setSelectedText(String text) {
        selectedText = text;
        if (!copyPending) {
            return;
        }
        copyPending = false;
        activity.runOnUiThread(() -> {
            if (StringUtils.isNotBlank(selectedText)) {
                App.vibrator.getClipboardHelper().copyText(selectedText, activity.getString(2131822831));
            } else {
                App.logger.warn("copy: selectedText was empty");
            }
        });
    }
}
