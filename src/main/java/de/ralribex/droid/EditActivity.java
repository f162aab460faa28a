/*
 * Lets the user edit a text received in the intent's "text" extra and returns it as the activity
 * result, with a search-and-replace panel. Search, replace and replace-all read the edited text
 * and the two search fields, work case-insensitively and move the selection in editText, which is
 * the state they share. Replace needs a selected match first: without one it only searches, so
 * pressing it twice finds and then replaces. A text watcher on both fields calls onUpdate, which
 * keeps the three buttons enabled only while neither the search term nor the text is empty.
 * Closing compares the text with the loaded original and asks before discarding changes.
 */
package de.ralribex.droid;

import unnamed.BaseActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import de.ralribex.chords.util.StringUtil;
import unnamed.MenuBuilder2;
import de.ralribex.droid.action.MenuAlignment;
import de.ralribex.droid.widget.MessageBox;
import de.bravitro.droid.R;
import de.bravitro.droid.settings.Settings;

/**
 * Edits a text, provides a search form and a font size changer.
 */
public class EditActivity extends BaseActivity {

    /**
     * The edited text.
     */
    private EditText editText;

    /**
     * The text passed in by the intent.
     */
    private String originalText;

    /**
     * The layout holding the search fields.
     */
    private View searchLayout;

    /**
     * Search term; an empty value disables the search buttons and makes every search action warn
     * instead.
     */
    private EditText searchText;

    /**
     * Replacement text, inserted as typed; an empty field deletes the matched text.
     */
    private EditText replaceText;

    /**
     * Search, replace and replace-all buttons, enabled together by updateButtons.
     */
    private View searchButton;

    private View replaceButton;

    private View replaceAllButton;

    /**
     * Search the text in editText field.
     */
    private void search() {
        // Focus goes back to the editor so the selection set below is visible.
        editText.requestFocus();
        String text = editText.getText().toString();
        String searchS = searchText.getText().toString();

        if (StringUtil.isEmpty(text) || StringUtil.isEmpty(searchS)) {
            // no result
            AppContext.dialogs.show(this, MessageBox.Type.Warning, R.string.noResult);
            return;
        }

        // The later end of the selection is used whatever its direction, so a match that is
        // already selected is skipped: with "cat" selected at 4..7, the search starts at 7 and
        // finds the next "cat".
        int selectionEnd = Math.max(editText.getSelectionStart(),
                editText.getSelectionEnd());
        int pos = StringUtil.indexOfIgnoreCase(text, searchS, selectionEnd);
        if (pos >= 0) {
            editText.setSelection(pos, pos + searchS.length());
        } else {
            // No match after the selection, so the search wraps around and starts again at the
            // beginning.
            pos = StringUtil.indexOfIgnoreCase(text, searchS, 0);
            if (pos >= 0) {
                editText.setSelection(pos, pos + searchS.length());
            } else {
                // no result
                AppContext.dialogs
                        .show(this, MessageBox.Type.Warning, R.string.noResult);
            }
        }
    }

    /**
     * Replaces previous found text in editText field.
     */
    private void replace() {
        editText.requestFocus();
        String text = editText.getText().toString();
        String searchS = searchText.getText().toString();

        if (StringUtil.isEmpty(text) || StringUtil.isEmpty(searchS)) {
            // no result
            AppContext.dialogs.show(this, MessageBox.Type.Warning, R.string.noResult);
            return;
        }

        // Selection bounds are normalised because start may be greater than end after a backward
        // selection.
        int selStart = Math.min(editText.getSelectionStart(),
                editText.getSelectionEnd());
        int selEnd = Math.max(editText.getSelectionStart(),
                editText.getSelectionEnd());

        // check if selection is equal to search String ignoring case
        if (selStart < 0 || selEnd < 0
                || !searchS.equalsIgnoreCase(text.substring(selStart, selEnd))) {
            // The selection is not a match, so this press only finds and selects the next
            // occurrence and the next press replaces it.
            search();
            return;
        }

        // The selection equals the search term here, so the search from its start finds it at
        // once: in "a Cat" with 2..5 selected and "cat" searched, pos is 2.
        int pos = StringUtil.indexOfIgnoreCase(text, searchS, Math.min(editText.getSelectionStart(),
                editText.getSelectionEnd()));
        if (pos >= 0) {
            // replaceAt leaves the inserted text selected, so the following search() starts after
            // it and the replacement itself is never matched again.
            replaceAt(text, searchS, replaceText.getText().toString(), pos);
            if (StringUtil.indexOfIgnoreCase(text, searchS, pos) >= 0) {
                // select a new occurence
                search();
            }
        } else {
            // Wrap-around branch, the same as in search().
            pos = StringUtil.indexOfIgnoreCase(text, searchS, 0);
            if (pos >= 0) {
                replaceAt(text, searchS, replaceText.getText().toString(), pos);
                if (StringUtil.indexOfIgnoreCase(text, searchS, pos) >= 0) {
                    // select a new occurence
                    search();
                }
            } else {
                // no result
                AppContext.dialogs
                        .show(this, MessageBox.Type.Warning, R.string.noResult);
            }
        }
    }

    /**
     * Replaces all occurrences of search text in editText field.
     */
    private void replaceAll() {
        editText.requestFocus();
        String text = editText.getText().toString();
        String searchS = searchText.getText().toString();

        if (StringUtil.isEmpty(text) || StringUtil.isEmpty(searchS)) {
            // no result
            AppContext.dialogs.show(this, MessageBox.Type.Warning, R.string.noResult);
            return;
        }

        // The term is looked up first so that the warning is shown when nothing would change.
        int pos = StringUtil.indexOfIgnoreCase(text, searchS, 0);
        if (pos >= 0) {
            String newText = org.apache.a.a.c.a(text, searchS,
                    replaceText.getText().toString());
            editText.setText(newText);
            // The cursor goes to the start because the replaced text can differ in length from the
            // old one.
            editText.setSelection(0, 0);
        } else {
            // no result
            AppContext.dialogs.show(this, MessageBox.Type.Warning, R.string.noResult);
        }
    }

    /**
     * Updates the enabled state of the buttons.
     */
    private void updateButtons() {
        searchText.getText().toString();
        // Buttons stay disabled while either field is empty, which matches the empty checks in the
        // search methods.
        boolean on = StringUtil.isNotEmpty(searchText.getText()
                .toString())
                && StringUtil.isNotEmpty(editText.getText()
                        .toString());
        searchButton.setEnabled(on);
        replaceButton.setEnabled(on);
        replaceAllButton.setEnabled(on);
    }

    /**
     * Builds prefix + replacement + suffix and selects the inserted part: for "abcabc", search
     * "b", replace "XY" and pos 1, the result is "aXYcabc" with 1..3 selected.
     */
    private void replaceAt(String text, String searchS, String replace, int pos) {
        // cut out string
        text = text.substring(0, pos)
                + (replace != null ? replace : "")
                + text.substring(pos + searchS.length());
        editText.setText(text);
        editText.setSelection(pos, replace != null ? pos + replace.length()
                : pos);
    }

    @Override
    public void close() {
        // An unchanged text finishes without a result being set; any difference asks whether to
        // apply the changes.
        String currentText = editText.getText() != null ? editText
                .getText().toString() : null;
        if (StringUtil.isEqual(currentText, originalText)) {
            finish();
            return;
        }

        // do you want to save
        AppContext.dialogs.showQuestion(this, R.string.question, getString(R.string.questionApplyChanges), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Yes returns the edited text with RESULT_OK.
                finishWithText();
            }

        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No discards the edits and reports RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }

        });
    }

    @Override
    protected boolean onBack() {
        // Back goes through close() so that unsaved edits trigger the question.
        close();
        return true;
    }

    public void showSearch() {
        // SearchState is set before onUpdate so that the refresh sees the panel as visible.
        SearchState.setVisible(true);
        searchLayout.setVisibility(View.VISIBLE);
        onUpdate();
        searchText.requestFocus();
    }

    @Override
    public int getTitleResId() {
        return R.string.edit;
    }

    @Override
    public int getIconResId() {
        return R.drawable.im_edit;
    }

    @Override
    public int getHelpId() {
        return 50180;
    }

    public void hideSearch() {
        searchLayout.setVisibility(View.GONE);
        SearchState.setVisible(false);
        onUpdate();
    }

    public void finishWithText() {
        String ret = editText.getText().toString();
        Intent intent = new Intent();
        // The same text goes under both "text" and "return", so callers can read either key.
        intent.putExtra("text", ret);
        intent.putExtra("return", ret);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void populateActionMenu(MenuBuilder2 actionMenu) {
        // actions
        actionMenu.add(R.id.searchShow, R.string.searchAndReplace,
                R.drawable.im_search, MenuAlignment.HIDDEN);
        actionMenu.add(R.id.settingsEditTextFontSize, R.string.fontSize, null,
                MenuAlignment.HIDDEN);
        super.populateActionMenu(actionMenu);
    }

    @Override
    public boolean onActionSelected(int actionId) {
        // Action ids come from the menu entries and from the click actions registered in initView.
        switch (actionId) {

            // show options
            case R.id.searchShow:
                showSearch();
                return true;

            case R.id.searchHide:
                hideSearch();
                return true;

            case R.id.search:
                search();
                return true;

            case R.id.replace:
                replace();
                return true;

            case R.id.replaceAll:
                replaceAll();
                return true;
        }

        return super.onActionSelected(actionId);
    }

    protected void loadText(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // The loaded text is kept as originalText so close() can detect edits.
            originalText = intent.getExtras().getString("text");
            editText.setText(originalText);
            editText.requestFocus();
            // move cursor to top
            editText.setSelection(0);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.edit);

        // edittext
        editText = (EditText) findViewById(R.id.editText);

        // searchTextLayout
        searchLayout = findViewById(R.id.searchLayout);
        searchText = (EditText) findViewById(R.id.textSearch);
        replaceText = (EditText) findViewById(R.id.textReplace);

        // buttons
        searchButton = findViewById(R.id.search);
        replaceButton = findViewById(R.id.replace);
        replaceAllButton = findViewById(R.id.replaceAll);

        // edit text
        Typeface font = Typeface.createFromAsset(getAssets(),
                "courier.ttf");
        // A monospace font from the app assets keeps columns aligned.
        editText.setTypeface(font);
        // Long lines scroll sideways instead of wrapping.
        editText.setHorizontallyScrolling(true);
        editText.setHighlightColor(AppContext.colors
                .getColor(R.attr.color_widget_selection));
        // enable update on text change
        TextWatcher updateWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                onUpdate();
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // ignore
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // ignore
            }
        };
        // Typing a search term refreshes the button states.
        searchText.addTextChangedListener(updateWatcher);

        // buttons
        registerClickAction(R.id.searchHide);
        registerClickAction(R.id.search);
        registerClickAction(R.id.replace);
        registerClickAction(R.id.replaceAll);

        // fill text and set cursor to top
        loadText(getIntent());
        // The watcher is attached only after loadText, so filling in the initial text does not
        // fire it.
        editText.addTextChangedListener(updateWatcher);

    }

    @Override
    protected void onResumeView() {
        super.onResumeView();

        // The font size is applied only when the setting is positive; otherwise the layout's size
        // stays.
        int textSize = Settings.getInstance().getFontSize();
        if (textSize > 0) {
            editText.setTextSize(textSize);
        }

        // Every resume starts with the search panel hidden.
        hideSearch();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadText(getIntent());
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Refreshes the button states after the base update.
        updateButtons();
    }

    @Override
    protected ActivityDescriptor createState() {
        return new ActivityDescriptor();
    }

    @Override
    public int getCurrentMenuItemId() {
        return R.id.edit;
    }
}
