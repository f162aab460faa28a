/*
 * Drives a WebView text-selection action mode with two menu items that act on the selected text. A
 * click does not read the selection directly. It stores an action and runs a page script that
 * reads the selection. The script calls back into setSelectedText, which records the text and runs
 * the stored action once. Synchronized methods guard pendingAction and selectedText, because the
 * script's call arrives on a different thread from the menu callbacks.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import de.bravitro.droid.song.search.SongSearchInternetActivity;

public final class SongSearchSelectionCallback implements ActionMode.Callback {

    // region const...

    public SongSearchWebClient helper;
    public WebView webView;
    public String selectedText;
    public Runnable pendingAction;
    public SongSearchInternetActivity activity;

    // endregion

    // region impl...

    @Override
    public final synchronized boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        WebView webView = this.webView;
        // Each item maps to a SelectedTextAction kind, 0 or 1. Any other item returns false,
        // leaving it unhandled here.
        int itemId = menuItem.getItemId();
        // The page script hands the current selection back through setSelectedText
        if (itemId == 2131296898) {
            this.pendingAction = new SelectedTextAction(this, 0);
            this.selectedText = null;
            // The result callback is null because the text comes back through the page's call to
            // actionModeCallbackSongSearch, not as a return value.
            webView.evaluateJavascript("javascript:(function querySelectedText() {var selectedText;if (window.getSelection) {selectedText = window.getSelection().toString();} else if (window.document.getSelection) {selectedText = window.document.getSelection().toString();} else if (window.document.selection) {selectedText = window.document.selection.createRange().text;};actionModeCallbackSongSearch.setSelectedText(selectedText);})();", null);
        } else if (itemId != 2131296918) {
            return false;
        } else {
            this.pendingAction = new SelectedTextAction(this, 1);
            this.selectedText = null;
            webView.evaluateJavascript("javascript:(function querySelectedText() {var selectedText;if (window.getSelection) {selectedText = window.getSelection().toString();} else if (window.document.getSelection) {selectedText = window.document.getSelection().toString();} else if (window.document.selection) {selectedText = window.document.selection.createRange().text;};actionModeCallbackSongSearch.setSelectedText(selectedText);})();", null);
        }
        // Finishing the mode does not wait for the script; onDestroyActionMode nulls
        // pendingAction, so it is put back afterwards while the lock holds the callback off.
        Runnable action = this.pendingAction;
        actionMode.finish();
        this.pendingAction = action;
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Items are added in order 0 then 1, with ids and titles given as resource ids.
        menu.add(0, 2131296918, 0, 2131821121);
        menu.add(0, 2131296898, 1, 2131821086);
        return true;
    }

    @Override
    public final synchronized void onDestroyActionMode(ActionMode actionMode) {
        this.webView.clearFocus();
        this.pendingAction = null;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false reports the menu as unchanged, so the items added in onCreateActionMode
        // stay as they are.
        return false;
    }

    @JavascriptInterface
    public void setSelectedText(String text) {
        Runnable action;
        synchronized (this) {
            this.selectedText = text;
            action = this.pendingAction;
            // Cleared on taking it so one query triggers at most one action.
            this.pendingAction = null;
        }
        // The action runs after the lock is released, so it does not hold this object's monitor
        // while it works.
        if (action != null) {
            action.run();
        }
    }

    // endregion
}
