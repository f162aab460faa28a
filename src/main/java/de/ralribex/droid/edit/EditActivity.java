/*
 * An Android activity that hosts a text editor. It loads text, a menu type and a title from intent
 * extras, offers undo and redo, paste, find and replace, printing and a word finder, and hands the
 * edited text back to the caller as a result. initContent wires up the views, the undo recorder,
 * the action-bar controller and the draft store, and loadIntentData then sets both the text and
 * originalText. originalText is the baseline for hasUnsavedChanges, which decides whether a draft
 * is saved or deleted and whether leaving asks for confirmation. onTextEdited debounces a
 * highlighting update and a draft save on the editor's message queue, and the exiting flag stops
 * any later draft save once the activity is leaving.
 */
package de.ralribex.droid.edit;

import android.content.Intent;

import de.bravitro.droid.R;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.ralribex.chords.model.EditDraft;
import de.bravitro.droid.store.widget.StoreItemNameView;
import de.bravitro.droid.word.WordFinderCC;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.ActionButtonBar;
import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ChordFilter;
import unnamed.ClickListener;
import unnamed.CollectionUtil;
import unnamed.NullSafeCollections;
import unnamed.EditorStyle;
import unnamed.SongEditorStyle;
import unnamed.ColorUtil;
import unnamed.AppNavigator;
import unnamed.DialogUtil;
import unnamed.EditActivityCallback;
import unnamed.EditActivityClickListener;
import unnamed.EditActivityTask;
import unnamed.TextEditHelper;
import unnamed.CacheEntry;
import unnamed.EditScaleListener;
import unnamed.TextSelectionCallback;
import unnamed.EditTextWatcher;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.Settings3;
import unnamed.ObjectUtil;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.StoreFileHandler;
import unnamed.StringMatcher;
import unnamed.StringUtils;
import unnamed.SuggestionAdapter;
import unnamed.SwitchDelegate;
import unnamed.LabeledItem;
import unnamed.UndoHistory;
import unnamed.SearchTextWatcher;
import unnamed.ThemeDrawables;
import unnamed.ThemeUtil;
import unnamed.TouchDispatcher;
import unnamed.UndoTextWatcher;
import unnamed.PrintPageClient;
import unnamed.WebViewHelper;

/**
 * Helper objects such as EditActivityTask, EditActivityCallback and EditActivityClickListener are
 * built from this activity plus an integer, so their work depends on the public state kept in the
 * fields below.
 */
public class EditActivity extends BaseActivity {

    /**
     * Default position
     */
    public static final int DEFAULT_POS = 0;

    /**
     * Draft store for saving edit drafts
     */
    public ChordFilter draftStore;

    /**
     * Default Typeface
     */
    public Typeface defaultTypeface;

    /**
     * Typeface to use for songs
     */
    public Typeface courierTypeface;

    /**
     * Is the background dark?
     */
    public boolean darkTheme;

    /**
     * For tracking the zoom gesture
     */
    public ScaleGestureDetector scaleDetector;

    /**
     * Floating Action Button
     */
    public FloatingActionButton fab;

    /**
     * Controller for the action bar
     */
    public CacheEntry actionBarController;

    /**
     * EditText
     */
    public EditText editText;

    /**
     * Title view
     */
    public StoreItemNameView titleView;

    /**
     * Listener for text changes
     */
    public EditTextWatcher textWatcher;

    /**
     * Undo manager
     */
    public Settings3 undoManager;

    /**
     * EditorStyle to be used
     */
    public EditorStyle editorStyle;

    /**
     * Menu type (may be null)
     */
    public String menuType;

    /**
     * True, if song mode
     */
    public boolean songMode;

    /**
     * Current text size
     */
    public float textSize;

    /**
     * Deferred update task, scheduled after text edits
     */
    public EditActivityTask updateRunnable;

    /**
     * Whether the activity has been restored from saved state
     */
    public boolean wasRestored;

    /**
     * Whether the word finder panel is currently visible
     */
    public boolean wordFinderVisible;

    /**
     * Deferred draft auto-save task
     */
    public EditActivityTask autoSaveRunnable;

    /**
     * Whether we're currently exiting to avoid redundant save calls
     */
    public boolean exiting;

    /**
     * Title shown on the activity
     */
    public String title;

    /**
     * The state of the editor when the activity was opened, for detecting changes
     */
    public String originalText;

    /** Whether a draft has been saved this session */
    public boolean draftSaved;

    /**
     * Word Finder
     */
    public WordFinderCC wordFinder;

    /**
     * Find and Replace panel
     */
    public ViewGroup replacePanel;

    /**
     * Find field (search text)
     */
    public EditText findField;

    /**
     * Replace field (replacement text)
     */
    public EditText replaceField;

    /**
     * Find &amp; Next button
     */
    public View findButton;

    /**
     * Replace button (replace current occurrence)
     */
    public View replaceButton;

    /**
     * Replace All button (replace every occurrence)
     */
    public View replaceAllButton;

    /**
     * Horizontal RecyclerView for word suggestions
     */
    public RecyclerView wordSuggestionList;

    /**
     * Stays null unless editInTab was on during initContent and the controller produced a
     * non-empty suggestion list; updateUI checks for null before it reads items.
     */
    public SuggestionAdapter suggestionAdapter;

    /**
     * Button bar controller
     */
    public ActionButtonBar findBar;


    /**
     * The same id is also passed into the ResourceConfig that createActivityInfo builds.
     */
    @Override
    public int getHelpId() {
        return 50180;
    }


    /**
     * Builds the draft storage key from the calling activity, menu type and title
     * @return draft key string
     */
    public final String buildDraftKey() {
        // getCallingActivity is non-null only when the activity was started for a result, so
        // otherwise the first part is empty. For example, no caller, menu "menu_song" and title
        // "A" give "|menu_song|A", while all-null inputs give "||".
        String caller = getCallingActivity() != null ? getCallingActivity().getClassName() : "";
        String menu = menuType == null ? "" : menuType;
        String t = this.title != null ? this.title : "";
        return caller + "|" + menu + "|" + t;
    }

    /**
     * @return the current font size in sp
     */
    public int getFontSize() {
        // Read from the shared app store; onPause writes the current size back, limited to 6 to
        // 48.
        return AppModels.appStore.editFontSize;
    }


    /**
     * @return Title for printable content
     */
    public String getPrintTitle() {
        // Used by the print action as the title handed to the PrintPageClient.
        return getString(2131822831);
    }


    /**
     * @return the selectionCallback
     */
    public final TextSelectionCallback getSelectionCallback() {
        // Created lazily and then reused, so initContent registers one instance as the editor's
        // custom selection action-mode callback.
        if (this.selectionCallback == null) {
            this.selectionCallback = new TextSelectionCallback(this);
        }
        return this.selectionCallback;
    }

    public TextSelectionCallback selectionCallback;

    /**
     * @return end of selection
     */
    public final int getSelectionEnd() {
        // EditText reports the anchor and the cursor, so a backward selection has start greater
        // than end; taking the max normalizes it. For example, anchor 10 and cursor 4 give an end
        // of 10.
        return Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
    }


    @Override
    public int getTitleResId() {
        return 2131821273;
    }


    /**
     * @return start of selection
     */
    public final int getSelectionStart() {
        // The partner of getSelectionEnd: with anchor 10 and cursor 4 this returns 4, so the pair
        // always describes the range in forward order.
        return Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
    }


    @Override
    public int getCurrentMenuItemId() {
        return 2131297067;
    }


    /**
     * @return the text
     */
    public final String getTextString() {
        // Never returns null, which lets hasUnsavedChanges and saveDraft compare and store the
        // result directly.
        return editText.getText() != null ? editText.getText().toString() : "";
    }


    /**
     * @return the textWatcher
     */
    public final TextWatcher getTextWatcher() {
        // Created once so that reapplyHighlighting removes and re-adds the very same instance; a
        // new instance each time could never be removed.
        if (this.textWatcher == null) {
            this.textWatcher = new EditTextWatcher(this);
        }
        return this.textWatcher;
    }

    /**
     * Handles an exit request
     *
     * @return always true
     */
    public boolean onExitRequested() {
        // Three paths. If the original was blank and the text now has content, the text is
        // returned without asking. If the text differs from the original, a confirmation dialog
        // appears and the activity stays open. Otherwise the draft is discarded and the activity
        // finishes with no result. Every path returns true.
        if (StringUtils.isBlank(originalText) && StringUtils.isNotBlank(getTextString())) {
            // original had no content but edit now has => return the text
            // returnResult sets exiting = true, cancels autoSaveRunnable, clears/deletes the draft
            returnResult();
        } else if (hasUnsavedChanges()) {
            // The two dialog buttons are handled by EditActivityClickListener variants 3 and 4,
            // and the draft stays on disk until one of them acts.
            AppNavigator.showDialogWithTwoButtons(this, 2131821076, getString(2131822436), new EditActivityClickListener(this, 3), new EditActivityClickListener(this, 4));
            return true;
        } else {
            // Mark as exiting so any pending timers don't save
            exiting = true;
            // Cancelling the pending auto-save stops a debounced save from recreating the draft
            // right after it is deleted below.
            if (autoSaveRunnable != null) {
                editText.removeCallbacks(autoSaveRunnable);
            }
            // Discard draft
            if (draftStore != null && draftSaved) {
                // Deletes only when this session wrote a draft, and clears the flag so a later
                // saveDraft does not try to delete it again.
                draftStore.deleteFile();
                draftSaved = false;
            }
            finish();
        }
        return true;
    }


    /**
     * Find the next occurrence of the search term, selecting it in the editor.
     *
     * @param showMessageOnNotFound if true, show a warning message when the term is not found
     */
    public final void findNext(boolean showMessageOnNotFound) {
        // Focus is requested first so the selection set below is visible in the editor.
        this.editText.requestFocus();
        String content = this.editText.getText().toString();
        String searchTerm = this.findField.getText().toString();
        // A blank document or a blank search term shows the same warning that a failed search
        // shows.
        if (StringUtils.isBlank(content) || StringUtils.isBlank(searchTerm)) {
            DialogUtil.show(this, getString(2131822085), false, MessageType.Warning);
            return;
        }
        // Search from cursor position first
        int index = StringUtils.indexOfIgnoreCase(getSelectionEnd(), content, searchTerm);
        if (index >= 0) {
            this.editText.setSelection(index, index + searchTerm.length());
            return;
        }
        // Check from the start
        index = StringUtils.indexOfIgnoreCase(0, content, searchTerm);
        if (index >= 0) {
            this.editText.setSelection(index, index + searchTerm.length());
            return;
        }
        // Callers pass false after a replacement, so running out of further matches stays silent.
        if (showMessageOnNotFound) {
            DialogUtil.show(this, getString(2131822085), false, MessageType.Warning);
        }
    }


    /**
     * Clears wordFinderVisible on every call. Only when checkPurchased is true is task 0 handed to
     * runIfPurchased; updateUI then hides the word finder view.
     */
    public final void openWordFinder(boolean checkPurchased) {
        this.wordFinderVisible = false;
        if (checkPurchased) {
            App.dialogs.runIfPurchased(this, ProFeature.WORD_FINDER, new EditActivityTask(this, 0));
        }
        updateUI();
    }

    /**
     * Checks if the edited text has unsaved changes compared to the original
     * @return true if text differs from original
     */

    public final boolean hasUnsavedChanges() {
        // The comparison is exact, including case and whitespace, so undoing back to the original
        // text makes this false again and saveDraft then deletes the draft.
        String currentText = getTextString();
        String original = this.originalText;
        // Compare the original text with the current edit text
        return !ObjectUtil.areEqual(currentText, original);
    }


    @Override
    public final void updateUI() {
        super.updateUI();
        // The FAB is offered only when a non-blank menu type was supplied.
        if (StringUtils.isNotBlank(this.menuType)) {
            this.fab.show();
        } else {
            this.fab.hide();
        }
        // Show the word suggestion list only when enabled and not empty
        boolean showSuggestions = AppModels.appStore.editInTab
                && this.suggestionAdapter != null
                && !CollectionUtil.isEmpty(this.suggestionAdapter.items);
        this.wordSuggestionList.setVisibility(showSuggestions ? ViewGroup.VISIBLE : ViewGroup.GONE);
        // Show/hide word finder based on wordFinderVisible state
        this.wordFinder.setVisibility(this.wordFinderVisible ? ViewGroup.VISIBLE : ViewGroup.GONE);
        // Runs on every UI refresh and on every edit through onTextEdited, so the find buttons
        // track both the search field and the document.
        updateFindButtons();
        adjustFabMargin(this.fab);
        // Update the toolbar
        this.navigationController.refresh();
    }

    /**
     * Uses isNotEmpty rather than isNotBlank, so a whitespace-only term still enables the buttons;
     * findNext and the replace actions then reject it with a warning.
     */
    private void updateFindButtons() {
        boolean hasSearch = StringUtils.isNotEmpty(this.findField.getText().toString())
                && StringUtils.isNotEmpty(this.editText.getText().toString());
        this.findButton.setEnabled(hasSearch);
        this.replaceButton.setEnabled(hasSearch);
        this.replaceAllButton.setEnabled(hasSearch);
    }


    /**
     * @return the lineWrap
     */
    public boolean isLineWrapEnabled() {
        // When this is false, onAfterResume turns on horizontal scrolling instead of wrapping
        // lines.
        return AppModels.appStore.editWordWrap;
    }


    /**
     * Replaces the range [index, index+oldLen) in content with newText (or removes it if newText is null).
     */
    public final void replaceRange(int index, String content, String oldText, String newText) {
        // The range must lie inside content, otherwise substring throws. For example, "hello
        // world" with index 6, oldText "world" and newText "there" gives "hello there" and selects
        // [6,11). A null newText deletes the range and leaves the cursor at 6.
        String before = content.substring(0, index);
        String result = (newText != null ? before.concat(newText) : before) + content.substring(index + oldText.length());
        // setText replaces the whole document, so the text watchers see a full replacement rather
        // than a local edit.
        this.editText.setText(result);
        this.editText.setSelection(index, newText != null ? index + newText.length() : index);
    }

    /**
     * Reapplies the {@link #editorStyle} to the text.
     */
    public final void reapplyHighlighting() {
        // The EditTextWatcher is detached while the style changes the Editable, so those span
        // changes are not reported as edits. The finally block re-attaches it even if apply
        // throws; the UndoTextWatcher stays attached throughout.
        if (this.editorStyle != null && editText.getText() != null) {
            editText.removeTextChangedListener(getTextWatcher());
            try {
                this.editorStyle.apply(editText.getText());
            } finally {
                editText.addTextChangedListener(getTextWatcher());
            }
        }
    }

    /**
     * Saves the current edit state as a draft if there are unsaved changes.
     */
    public final void saveDraft() {
        // A pending auto-save is cancelled first, so a direct call (for example from onPause) is
        // not followed by a second, debounced run.
        if (autoSaveRunnable != null) {
            editText.removeCallbacks(autoSaveRunnable);
        }
        if (draftStore == null) { return; }
        // Once returnResult or onExitRequested has set exiting, no draft is written again,
        // including by the onPause that follows finishing.
        if (exiting) {
            return;
        }
        // A draft stores the key, the baseline, the current text, the normalized selection and a
        // timestamp. If the text has returned to the original and a draft was written earlier,
        // that draft is deleted instead.
        if (hasUnsavedChanges()) {
            // Changes detected → save draft
            draftStore.saveDraft(new EditDraft(
                    buildDraftKey(),
                    this.originalText,
                    getTextString(),
                    getSelectionStart(),
                    getSelectionEnd(),
                    System.currentTimeMillis()));
            draftSaved = true;
        } else if (draftSaved) {
            // No changes but we previously saved a draft → discard it
            draftStore.deleteFile();
            draftSaved = false;
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public int getIconResId() {
        return 2131231183;
    }


    /**
     * Loads the editor text from the given intent
     *
     * @param intent the intent
     */
    public final void loadIntentData(Intent intent) {
        // The extras read are "menu", "text" and "title". The menu type is applied before the text
        // so that song mode and its style exist when setEditorText highlights. A missing text
        // becomes empty, and the title is applied only when present.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            setMenuType(extras.getString("menu"));
            setEditorText(extras.getString("text"));
            this.title = extras.getString("title");
            if (this.title != null) {
                setTitle(this.title);
            }
        }
    }


    /**
     * Sets the menu type
     *
     * @param menuType the menuType to set
     */
    public final void setMenuType(String menuType) {
        // During initContent's first call actionBarController is still null, so initContent calls
        // setMenu on the controller itself once it has built it.
        this.menuType = menuType;
        if (this.actionBarController != null) {
            this.actionBarController.setMenu(menuType);
        }
        // Only the exact string "menu_song" turns on song mode; any other value, null included,
        // turns it off and restores the default typeface.
        songMode = "menu_song".equals(menuType);
        applyTypeface(songMode);
        if (songMode) {
            // The style is created only once. Later calls keep it even when the menu type changes,
            // and outside song mode editorStyle stays null unless it was set earlier.
            if (this.editorStyle == null) {
                SongEditorStyle myStyle = new SongEditorStyle();
                myStyle.songColor = AppModels.getSongbook().getSongColorCopy();
                myStyle.markColor = ColorUtil.withAlpha(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorDivider), 200);
                this.editorStyle = myStyle;
            }
            // True when the app theme and the songbook's darkMode agree, both off or both on.
            // initContent reads it afterwards to pick the find bar button background.
            this.darkTheme = !ThemeUtil.isDarkTheme() && !AppModels.getSongbook().darkMode ||
                    ThemeUtil.isDarkTheme() && AppModels.getSongbook().darkMode;
            // In song mode the style is always the song's.
            SongEditorStyle songStyle = (SongEditorStyle) this.editorStyle;
            this.editText.setBackgroundColor(songStyle.getBackgroundColor());
            this.editText.setTextColor(songStyle.getTextColor());
        }
    }

    /**
     * Replaces the editor text with a new text.
     * <ul>
     * <li>Applies to the editor
     * <li>Reapplies the highlighting
     * <li>Clears the undo manager
     * <li>Positions cursor at the beginning of the document
     * </ul>
     *
     * @param text the text
     */
    public final void setEditorText(CharSequence text) {
        // A null input becomes an empty document, so originalText is never null after this method.
        if (text == null) {
            text = "";
        }
        // The baseline is updated before setText, so any change check triggered by the new text
        // already compares against that text.
        this.originalText = text.toString();
        this.editText.setText(text);
        // A pending update is dropped because highlighting is reapplied immediately below.
        if (this.updateRunnable != null) {
            // Cancel a pending update runnable
            editText.removeCallbacks(this.updateRunnable);
        }
        reapplyHighlighting();
        // Clearing after setText discards both any entry the load may have produced and older
        // entries whose offsets refer to the previous text; undo then has nothing to step back to.
        UndoHistory history = (UndoHistory) this.undoManager.secondary;
        history.position = 0;
        history.entries.clear();
        this.editText.requestFocus();
        // The cursor goes to the start of the document; onAfterResume later moves it to the end in
        // notepad mode.
        this.editText.setSelection(0);
    }


    @Override
    public final boolean accepts(int actionId) {
        // The action-bar controller gets the first chance, then the word finder, then the ids
        // handled here; anything left goes to the base class. Returning true marks the action as
        // consumed.
        if (this.actionBarController.accepts(actionId)) {
            return true;
        }
        // Delegate to the word finder
        if (this.wordFinder.accepts(actionId)) {
            return true;
        }
        switch (actionId) {
            // Each history entry holds a start offset (key), the text before the change (label)
            // and the text after it (description). history.position counts the applied entries, so
            // undo takes entry position-1.
            case 2131298681: {
                // Undo
                Settings3 undo = this.undoManager;
                UndoHistory history = (UndoHistory) undo.secondary;
                LabeledItem change = null;
                int position = history.position;
                // history.position is the count of applied changes. At 0 there is nothing to undo.
                if (position != 0) {
                    int newPosition = history.position = position - 1;
                    change = (LabeledItem) history.entries.get(newPosition);
                }
                if (change == null) {
                    return true;
                }
                CharSequence before = change.label;
                Editable editable = ((TextView) undo.primary).getEditableText();
                int start = change.key;
                CharSequence after = change.description;
                // Undo replaces the span the change produced. For example, "dog" replaced by "cat"
                // at 5 gives key 5, label "dog" and description "cat"; undo replaces [5,8) with
                // "dog" and puts the cursor at 8.
                int end = (after != null ? after.length() : 0) + start;
                // undo.flag is true only during the replace, so watchers that share this object,
                // such as the UndoTextWatcher, can tell this edit apart from typing.
                undo.flag = true;
                editable.replace(start, end, before);
                undo.flag = false;
                // All UnderlineSpans in the whole text are removed after the replace, not only
                // those in the changed range.
                UnderlineSpan[] spans = editable.getSpans(0, editable.length(), UnderlineSpan.class);
                for (UnderlineSpan span : spans) {
                    editable.removeSpan(span);
                }
                Selection.setSelection(editable, before != null ? start + before.length() : start);
                return true;
            }
            case 2131297919: {
                // Redo
                Settings3 undo = this.undoManager;
                UndoHistory history = (UndoHistory) undo.secondary;
                LabeledItem change = null;
                LinkedList changes = history.entries;
                // Redo applies the entry at position and then advances it, so undo followed by
                // redo returns to the same index. When position equals the list size, nothing is
                // redone.
                if (history.position < changes.size()) {
                    change = (LabeledItem) changes.get(history.position);
                    history.position++;
                }
                if (change == null) {
                    return true;
                }
                CharSequence after = change.description;
                Editable editable = ((TextView) undo.primary).getEditableText();
                int start = change.key;
                CharSequence before = change.label;
                // The mirror of undo: the span currently holding the old text is replaced. In the
                // dog/cat example, [5,8) becomes "cat" again and the cursor ends at 8.
                int end = (before != null ? before.length() : 0) + start;
                undo.flag = true;
                editable.replace(start, end, after);
                undo.flag = false;
                UnderlineSpan[] spans = editable.getSpans(0, editable.length(), UnderlineSpan.class);
                for (UnderlineSpan span : spans) {
                    editable.removeSpan(span);
                }
                Selection.setSelection(editable, after != null ? start + after.length() : start);
                return true;
            }
            case 2131297807:
                // The clipboard text is inserted at the selection end; a selected range is kept,
                // not replaced.
                if (App.vibrator.getClipboardHelper().getPrimaryClip() != null) {
                    String clipText = App.vibrator.getClipboardHelper().getText();
                    editText.getText().insert(editText.getSelectionEnd(), clipText);
                } else {
                    App.logger.warn("Can't paste from clipboard, as clipboard has no Text");
                }
                return true;
            case 2131297881: {
                // Converting to HTML keeps the editor's styling spans in the printed output.
                String text = Html.toHtml(this.editText.getText());
                App.logger.debug("handlePrint: " + text);
                // Font size is the dimension times the font size divided by 4. For example, a
                // dimension of 8 px and a font size of 16 give 32.
                float fontSize = (App.settingsStore.getDimension(2131165362) * 1.0F * getFontSize()) / 4.0F;
                String title = getPrintTitle();
                // The WebView is never attached to a window, so it is laid out by hand at screen
                // size before the page loads; the PrintPageClient receives the title.
                WebView webView = new WebView(this);
                int width = App.sensorHelper.getScreenWidthPx();
                int height = App.sensorHelper.getScreenHeightPx();
                webView.layout(0, 0, width, height);
                webView.setWebViewClient(new PrintPageClient(0, title));
                webView.getSettings().setDefaultFontSize((int) fontSize);
                WebViewHelper.loadHtml(webView, text);
                return true;
            }
            case 2131298060:
                // updateUI refreshes the find buttons before focus moves into the search field.
                this.replacePanel.setVisibility(ViewGroup.VISIBLE);
                updateUI();
                this.findField.requestFocus();
                return true;
            case 2131298044:
                findNext(true);
                return true;
            case 2131298053:
                // Hiding the panel leaves the search and replacement texts in their fields.
                replacePanel.setVisibility(ViewGroup.GONE);
                updateUI();
                return true;
            case 2131297953: {
                this.editText.requestFocus();
                String text1 = this.editText.getText().toString();
                String searchTerm = this.findField.getText().toString();
                // Uses the same warning as findNext for a blank document or blank term.
                if (StringUtils.isBlank(text1) || StringUtils.isBlank(searchTerm)) {
                    DialogUtil.show(this, getString(2131822085), false, MessageType.Warning);
                    return true;
                }
                // Try to replace the current selection if it matches the search term
                int selStart = getSelectionStart();
                int selEnd = getSelectionEnd();
                // The >= 0 checks guard against -1 selection offsets before substring is called.
                boolean currentMatches = selStart >= 0 && selEnd >= 0
                        && searchTerm.equalsIgnoreCase(text1.substring(selStart, selEnd));
                if (currentMatches) {
                    // Searching from the selection start finds the selected match itself. With
                    // "Cat cat", selection [0,3), term "cat" and replacement "dog", the text
                    // becomes "dog cat", and findNext(false) then searches from 3 and selects
                    // [4,7).
                    int index = StringUtils.indexOfIgnoreCase(getSelectionStart(), text1, searchTerm);
                    if (index < 0) {
                        // Wrap around
                        index = StringUtils.indexOfIgnoreCase(0, text1, searchTerm);
                    }
                    if (index >= 0) {
                        String replacement = this.replaceField.getText().toString();
                        replaceRange(index, text1, searchTerm, replacement);
                        if (StringUtils.indexOfIgnoreCase(index, text1, searchTerm) >= 0) {
                            findNext(false);
                        }
                        return true;
                    }
                    DialogUtil.show(this, getString(2131822085), false, MessageType.Warning);
                    return true;
                }
                // Selection doesn't match → fall back to finding next occurrence
                findNext(true);
                return true;
            }
            case 2131297954: {
                this.editText.requestFocus();
                String text2 = this.editText.getText().toString();
                String searchText = this.findField.getText().toString();
                if (StringUtils.isBlank(text2) || StringUtils.isBlank(searchText)) {
                    DialogUtil.show(this, getString(2131822085), false, MessageType.Warning);
                } else if (StringUtils.indexOfIgnoreCase(0, text2, searchText) >= 0) {
                    String replacement = this.replaceField.getText().toString();
                    String result = text2;
                    // Replace every occurrence, ignoring case
                    if (result != null && result.length() != 0 && searchText != null && searchText.length() != 0 && replacement != null) {
                        StringMatcher matcher = StringMatcher.CASE_INSENSITIVE;
                        // The term is lowercased to match the case-insensitive matcher's handling.
                        if (matcher.ignoreCase) {
                            searchText = searchText.toLowerCase();
                        }
                        int index = matcher.indexOf(0, result, searchText);
                        if (index != -1) {
                            int searchLength = searchText.length();
                            // Capacity grows by 16 times the per-match increase. For "a-a-a" with
                            // "a" replaced by "bb", the increase is 16 and the capacity 21, and
                            // the result is "bb-bb-bb".
                            int increase = Math.max(replacement.length() - searchLength, 0) * 16;
                            StringBuilder builder = new StringBuilder(result.length() + increase);
                            int start = 0;
                            // max starts at -1, so the decrement reaches 0 only after wrapping
                            // around, which in practice means there is no limit.
                            int max = -1;
                            for (; index != -1; index = matcher.indexOf(start, result, searchText)) {
                                builder.append(result, start, index);
                                builder.append(replacement);
                                // The search resumes after the whole match, so matches never
                                // overlap: "aaa" with term "aa" gets one replacement.
                                start = index + searchLength;
                                if (--max == 0) {
                                    break;
                                }
                            }
                            result = builder.append(result, start, result.length()).toString();
                        }
                    }
                    // One setText replaces the whole document, and the cursor then returns to the
                    // start.
                    this.editText.setText(result);
                    this.editText.setSelection(0, 0);
                } else {
                    DialogUtil.show(this, getString(2131822085), false, MessageType.Warning);
                }
                return true;
            }
            case 2131298251:
                openWordFinder(true);
                return true;
            case 2131297312:
            case 2131298817:
                // These two ids open the panel without the purchase check that the id above goes
                // through.
                openWordFinder(false);
                return true;
            default:
                return super.accepts(actionId);
        }
    }


    /**
     * Set an appropriate typeface type based on song mode or normal mode
     *
     * @param songMode true to use the song typeface
     */
    public final void applyTypeface(boolean songMode) {
        // defaultTypeface is captured only on the first call, before the song font can be applied,
        // so it keeps the layout's own typeface for restoring later.
        if (this.editText != null) {
            // save the original typeface
            if (this.defaultTypeface == null) {
                this.defaultTypeface = this.editText.getTypeface();
            }
            if (songMode) {
                // create the specified typeface
                if (courierTypeface == null) {
                    // The asset font is loaded only once and cached for every later switch into
                    // song mode.
                    courierTypeface = Typeface.createFromAsset(getAssets(), "font/Courier.ttf");
                }
                // apply the typeface to the editor
                this.editText.setTypeface(courierTypeface);
            } else {
                // restore the original typeface
                this.editText.setTypeface(defaultTypeface);
            }
        }
    }


    @Override
    public final boolean closeDrawerIfOpen() {
        // onExitRequested always returns true, so the base class's closeDrawerIfOpen is never
        // reached through this override.
        return onExitRequested() || super.closeDrawerIfOpen();
    }


    @Override
    public void initContent() {
        // The order matters: loadIntentData needs editText and undoManager, which are created
        // before it, while the controller and the draft store come after it.
        setContentView(2131492969);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        titleView = findViewById(2131298435);
        editText = findViewById(2131297096);
        editText.setHighlightColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected));
        editText.setCustomSelectionActionModeCallback(getSelectionCallback());
        editText.addTextChangedListener(getTextWatcher());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android Q the editor is drawn with a software layer.
            editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // undo.primary is the editor whose Editable the undo and redo cases modify, and
        // undo.secondary holds the UndoHistory they walk.
        Settings3 undo = new Settings3(5);
        undo.flag = false;
        undo.primary = editText;
        undo.secondary = new UndoHistory();
        // The undo watcher is registered after the EditTextWatcher, so it runs second on each
        // change.
        editText.addTextChangedListener(new UndoTextWatcher(undo));
        undoManager = undo;
        scaleDetector = new ScaleGestureDetector(this, new EditScaleListener(this, 0));
        editText.setOnTouchListener(new TouchDispatcher(1, this));
        // Initialize Find field
        this.findField = findViewById(2131298547);
        this.findField.addTextChangedListener(new SearchTextWatcher(6, this));
        // Initialize Find & Replace panel
        this.replacePanel = findViewById(2131298055);
        this.replaceField = findViewById(2131298546);
        this.findButton = findViewById(2131298044);
        this.replaceButton = findViewById(2131297953);
        this.replaceAllButton = findViewById(2131297954);
        // Setup find bar buttons
        setupButton(2131298053);
        setupButton(2131298044);
        setupButton(2131297953);
        setupButton(2131297954);
        // Initialize FAB for menu actions
        fab = findViewById(2131297192);
        fab.setOnClickListener(new EditActivityClickListener(this, 0));
        // Initialize Word Finder
        this.wordFinder = findViewById(2131298814);
        this.wordFinder.setWordFinderTypeSelectionSource(new StoreFileHandler(8, this));
        this.wordFinder.setSearchListener(new EditActivityCallback(this, 0));
        this.wordFinder.setWordSelectionListener(new EditActivityCallback(this, 1));
        this.wordFinder.setVisibility(ViewGroup.GONE);
        loadIntentData(getIntent());
        // Apply the typeface based on menu type
        applyTypeface(songMode);
        // create controller for the action bar
        CacheEntry controller = new CacheEntry(5, false);
        controller.value = this;
        controller.primary = this.fab;
        controller.loadLatch = this.editText;
        this.actionBarController = controller;
        controller.setMenu(this.menuType);
        TextEditHelper action = (TextEditHelper) this.actionBarController.tertiary;
        Drawable icon = action != null ? action.getIcon() : null;
        if (icon != null) {
            TextEditHelper currentAction = (TextEditHelper) this.actionBarController.tertiary;
            this.fab.setImageDrawable(currentAction != null ? currentAction.getIcon() : null);
        }
        // Initialize word suggestion list
        this.wordSuggestionList = findViewById(2131298624);
        if (AppModels.appStore.editInTab) {
            CacheEntry menuController = this.actionBarController;
            getTextString();
            // The suggestion list is built once from the controller's main items and cached in the
            // quaternary slot.
            if (menuController.quaternary == null) {
                ArrayList list = new ArrayList<>();
                menuController.quaternary = list;
                ((TextEditHelper) menuController.tertiary).addMainItems(list);
            }
            ArrayList suggestions = (ArrayList) menuController.quaternary;
            // The adapter is created only for a non-empty list; otherwise suggestionAdapter stays
            // null and updateUI keeps the list hidden.
            if (NullSafeCollections.isNotEmpty(suggestions)) {
                this.wordSuggestionList.setLayoutManager(new LinearLayoutManager(this,
                        LinearLayoutManager.HORIZONTAL, false));
                this.actionBarController.setMenu(this.menuType);
                SuggestionAdapter adapter = new SuggestionAdapter(this, suggestions);
                adapter.listener = new EditActivityCallback(this, 3);
                adapter.itemPadding = App.settingsStore.getDimensionPixelSize(2131165277);
                adapter.itemTextSize = App.settingsStore.getDimensionPixelSize(2131166341);
                this.suggestionAdapter = adapter;
                this.wordSuggestionList.setAdapter(adapter);
            }
        }
        // Initialize button bar
        this.findBar = new ActionButtonBar(this);
        findBar.listener = new EditActivityCallback(this, 2);
        findBar.firstButton = findBar.initButton(2131296315);
        findBar.secondButton = findBar.initButton(2131296316);
        // darkTheme was already computed by setMenuType during loadIntentData above, which is why
        // the buttons can be themed here.
        if (this.darkTheme) {
            Drawable background = ThemeDrawables.getThemeAttrDrawable(this, R.attr.footerLeftBackground);
            findBar.firstButton.setBackground(background);
            findBar.secondButton.setBackground(background);
        }
        addLifecycleListener(this.findBar);
        // The check keeps the find bar from being added to managedViews twice.
        if (!this.managedViews.contains(this.findBar)) {
            this.managedViews.add(this.findBar);
        }
        // Initialize draft store
        this.draftStore = new ChordFilter(this);
        if (!this.wasRestored) {
            // The task is posted only on a fresh start, not after a restore, and runs once the
            // editor has been processed by its message queue.
            this.editText.post(new EditActivityTask(this, 1));
        }
    }


    @Override
    public void populateActionMenu(MenuBuilder2 menu) {
        // Item ids match the action ids handled in accepts. Undo, redo and paste also get their
        // own click handlers, and two of the other items get long-click handlers.
        MenuItemInfo topItem = menu.addClickItem(2131298556, null, 2131231347, ActionPlacement.TOP, new ClickListener(1, this));
        topItem.visible = Boolean.TRUE;
        topItem.contentDescResId = 2131823100;
        topItem.setToolbar();
        MenuItemInfo undoItem = menu.addItem(2131298681, 2131823398, 2131231364, ActionPlacement.HIDDEN, null);
        undoItem.setOnClick(new EditActivityCallback(this, 4));
        undoItem.setToolbar();
        MenuItemInfo redoItem = menu.addItem(2131297919, 2131822495, 2131231291, ActionPlacement.HIDDEN, null);
        redoItem.setOnClick(new EditActivityCallback(this, 5));
        redoItem.setToolbar();
        MenuItemInfo pasteItem = menu.addItem(2131297807, 2131822213, 2131231264, ActionPlacement.HIDDEN, null);
        pasteItem.setOnClick(new SwitchDelegate(0));
        pasteItem.setToolbar();
        menu.addItem(2131298060, 2131822633, 2131231307, ActionPlacement.HIDDEN, null).setToolbar();
        menu.addItem(2131297312, 2131821526, 2131231373, ActionPlacement.HIDDEN, null)
                .setOnLongClick(new EditActivityCallback(this, 6));
        MenuItemInfo wordFinderItem = menu.addItem(2131298251, 2131822814, 2131231373, ActionPlacement.HIDDEN, null);
        wordFinderItem.setOnLongClick(new EditActivityCallback(this, 7));
        wordFinderItem.setToolbar();
        menu.addItem(2131297881, 2131822307, 2131231284, ActionPlacement.HIDDEN, null).setToolbar();
        super.populateActionMenu(menu);
    }


    @Override
    public void onAfterResume() {
        // Font size and wrapping are reapplied on every resume, so settings changed elsewhere take
        // effect.
        this.textSize = getFontSize();
        this.editText.setTextSize(this.textSize);
        this.editText.setHorizontallyScrolling(!isLineWrapEnabled());
        String editTextString = this.editText.getText().toString();
        // Only in notepad mode does the cursor move to the end of the text.
        if (editTextString != null && "menu_notepad".equals(this.menuType)) {
            this.editText.setSelection(editTextString.length());
        }
        // The find panel always starts hidden after a resume.
        this.replacePanel.setVisibility(ViewGroup.GONE);
        updateUI();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // wasRestored is set before super.onCreate, so it is already known if initContent runs
        // from there.
        this.wasRestored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentData(intent);
    }

    @Override
    public final void onPause() {
        // A pending highlighting update is dropped; saveDraft then writes or deletes the draft
        // unless the activity is exiting.
        if (updateRunnable != null) {
            editText.removeCallbacks(updateRunnable);
        }
        // Save draft of unsaved changes before pausing
        saveDraft();
        // Save the font size, limited to 6..48
        int fontSize = (int) this.textSize;
        // The size is truncated to int and limited to 6..48: for example, 60 becomes 48 and 3
        // becomes 6.
        AppModels.appStore.editFontSize = (int) Math.max(6.0F, Math.min(fontSize, 48.0F));
        AppModels.appStore.save(null);
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String text = savedInstanceState.getString("text");
            // setEditorText resets the baseline to the restored text, so the saved original is put
            // back afterwards to keep unsaved-change detection working across restarts.
            setEditorText(text);
            if (savedInstanceState.containsKey("textOriginal")) {
                this.originalText = savedInstanceState.getString("textOriginal");
            }
            int selectionStart = savedInstanceState.getInt("selectionStart");
            int selectionEnd = savedInstanceState.getInt("selectionEnd");
            // Clamp selection values to valid range
            int len = editText.length();
            // The restored selection is clamped to the text length: a saved 120 with a
            // 100-character text becomes 100.
            selectionStart = Math.max(0, Math.min(selectionStart, len));
            selectionEnd = Math.max(0, Math.min(selectionEnd, len));
            this.editText.setSelection(selectionStart, selectionEnd);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The normalized selection, start no greater than end, is saved alongside the text and
        // baseline that onRestoreInstanceState reads back.
        outState.putString("text", getTextString());
        outState.putString("textOriginal", this.originalText);
        outState.putInt("selectionStart", getSelectionStart());
        outState.putInt("selectionEnd", getSelectionEnd());
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public ResourceConfig createActivityInfo() {
        // The help id from getHelpId is passed along with the fixed resource ids.
        ResourceConfig info = new ResourceConfig(2131821257,
                2131821263, this.getHelpId(), null);
        info.optionalValue = 2131823474;
        return info;
    }

    /**
     * Called when the text is edited
     *
     * @param editable the editable
     */
    public void onTextEdited(Editable editable) {
        // With a style set, the update runs 250 ms after the last edit; each edit cancels and
        // reposts it, so typing every 100 ms delays it until the typing stops.
        if (this.editorStyle != null) {
            if (this.updateRunnable == null) {
                this.updateRunnable = new EditActivityTask(this, 3);
            }
            editText.removeCallbacks(this.updateRunnable);
            editText.postDelayed(this.updateRunnable, 250L);
        }
        // Schedule auto-save of draft (debounced, 2 seconds after last keystroke)
        if (draftStore != null && !exiting) {
            if (autoSaveRunnable == null) {
                autoSaveRunnable = new EditActivityTask(this, 2);
            }
            editText.removeCallbacks(autoSaveRunnable);
            editText.postDelayed(autoSaveRunnable, 2000L);
        }
        // Find and Replace follow the document too, not only the search field
        updateFindButtons();
        // Update the title view
        this.titleView.refresh();
        // Titles and toolbar are refreshed on every edit, including the full replacements made by
        // setText.
        this.navigationController.refresh();
    }

    /**
     * The same cleanup as the discard path in onExitRequested: exiting is set, the pending
     * auto-save is cancelled and any draft from this session is deleted before the result is
     * built.
     */
    public final void returnResult() {
        // Mark as exiting and clear any pending timers to prevent draft saves
        exiting = true;
        if (autoSaveRunnable != null) {
            editText.removeCallbacks(autoSaveRunnable);
        }
        // Discard draft
        if (draftStore != null && draftSaved) {
            draftStore.deleteFile();
            draftSaved = false;
        }

        String text = editText.getText().toString();

        Intent result = new Intent();
        // The text is put under both the "text" and "return" keys, and the activity finishes with
        // RESULT_OK.
        result.putExtra("text", text);
        result.putExtra("return", text);
        finishWithResult(result, RESULT_OK);
    }
}
