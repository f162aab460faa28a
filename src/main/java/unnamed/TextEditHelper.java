/*
 * Base for edit-screen helpers that add menu items to an EditText screen and act on them. accepts
 * handles the close and speech item ids. For speech it starts voice input and registers itself
 * under request code 1320, and onActivityResult then inserts the first recognized text. The other
 * methods edit the EditText: insertText adds text after the selection, wrapSelection puts an
 * opening and a closing tag around the selection, either inline or on lines of their own, and
 * moveCursorAfterTag moves the cursor to a line start. Subclasses supply addMainItems and
 * addExtraItems.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import de.ralribex.droid.edit.EditActivity;

import java.util.ArrayList;

public abstract class TextEditHelper implements ActivityResultHandler, PositionFilter {

    public final EditActivity activity;
    public final EditText editText;
    public final View toolbarView;
    /**
     * Filled by addSpeechItem and addCloseItem in the order they are called; nothing in this class
     * reads it.
     */
    public final ArrayList<Integer> menuIds;

    public TextEditHelper(EditActivity activity, EditText editText, View toolbarView) {
        this.activity = activity;
        this.editText = editText;
        this.toolbarView = toolbarView;
        this.menuIds = new ArrayList<>();
    }

    /**
     * @param menuId
     *          the menuItem's id
     * @return true if the menuItem has handled the tap...
     */
    @Override
    public boolean accepts(int menuId) {

        EditActivity editActivity = this.activity;
        final int requestCode;

        // True means the tap was handled here; every other id returns false.
        switch (menuId) {
            case R.id.mi_close:
                editActivity.openWordFinder(true);
                return true;
            case R.id.ma_speech:
                App.dialogs.startVoiceSearch(editActivity);
                // Request code 1320 must match getRequestCode and the check in
                // onActivityResult.
                editActivity.registerActivityResultHandler(this, requestCode = 1320);
                return true;
            default:
                break;
        }
        return false;
    }

    public final void addSpeechItem(final ArrayList<MenuItemInfo> extraItems) {
        // noinspection SpellCheckingInspection
        this.menuIds.add(R.id.ma_speech);
        extraItems.add(new MenuItemInfo(R.id.ma_speech, R.string.action_Micro, null));
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when ActivityHelper.isValidResult passes for code 1320 and the results extra.
        // The method still returns true when it ignores the result.
        if (ActivityHelper.isValidResult(1320, requestCode, resultCode, data, "android.speech.extra.RESULTS")) {
            ArrayList<String> extra = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (NullSafeCollections.isNotEmpty(extra)) {
                // Only the first recognized string is inserted; any further candidates are
                // dropped.
                String text = extra.get(0);
                App.logger.info(Strings2.concat2("onActivityResult: SPEECH_TO_TEXT", text));
                insertText(text);
            }
        }
        return true;
    }

    public final void addCloseItem(ArrayList<MenuItemInfo> extraItems) {
        // noinspection SpellCheckingInspection
        this.menuIds.add(R.id.mi_close);
        extraItems.add(new MenuItemInfo(R.id.mi_close, R.string.close_, null));
    }

    public abstract void addExtraItems(ArrayList<MenuItemInfo> items);

    public abstract void addMainItems(ArrayList<MenuItemInfo> items);

    /**
     * Not final, so a subclass may supply an icon; the base gives none.
     */
    public Drawable getIcon() {
        return null;
    }

    public final int getSelectionEnd() {
        // max and min are used because the EditText's selection start can lie after its end when
        // selected backwards, e.g. start 8 and end 3 give 3 to 8.
        return Math.max(this.editText.getSelectionStart(), this.editText.getSelectionEnd());
    }

    public final int getSelectionStart() {
        return Math.min(this.editText.getSelectionStart(), this.editText.getSelectionEnd());
    }

    /**
     *
     * @return the getText() of the {@link EditText}
     */
    public final String getText() {
        return this.editText.getText().toString();
    }

    @Override
    public final int getRequestCode() {
        // Must stay equal to the 1320 used in accepts and onActivityResult, or the voice result
        // would not be matched.
        return 1320;
    }

    /**
     * @param text
     *          inserted at the end of the selection and then selected
     */
    public final void insertText(String text) {
        if (text == null)
            return;

        int selectionStart, selectionEnd;
        EditText editText = this.editText;
        // Text "abc" with selection 1..2 and "xy": the insert goes at 2, giving "abxyc", and 2..4
        // is selected.
        if (this.getText() != null) {
            selectionStart = this.getSelectionEnd();
            selectionEnd = text.length() + selectionStart; // select the added text
            editText.getText().insert(selectionStart, text);
        } else {
            selectionEnd = text.length();
            editText.setText(text);
            selectionStart = 0;
        }
        editText.setSelection(selectionStart, selectionEnd);
    }

    public final void wrapSelection(String tag, boolean startsNewLine) {
        String title = Strings2.concat3("<", tag, ">");
        String wrappedTitle = Strings2.concat3("</", tag, ">");

        final String text, lineBreak;
        text = this.getText();
        lineBreak = StringUtils.getLineBreak(text);
        int selectionStart = 0;
        int selectionEnd;
        EditText editText = this.editText;
        if (text != null) {
            int oldStart = this.getSelectionStart();
            int oldEnd = this.getSelectionEnd();
            int currentStart, currentEnd;
            final String text2 = this.getText();
            // insert the opening tag
            if (text2 != null) {
                int start = this.getSelectionStart();
                final String lineSeparator = StringUtils.getLineBreak(text2);

                // Inline, tag b around "world" in "hello world" (6..11): "<b>" goes in at 6 and
                // later "</b>" at 14, and the final selection 9..14 is "world" again.
                if (!startsNewLine) {
                    int end = this.getSelectionEnd();
                    editText.getText().insert(start, title);
                    currentStart = start + title.length();
                    currentEnd = end + title.length();
                } else {
                    // Stepping back one place means a line break sitting exactly at the selection
                    // start, as with the cursor at the end of a line, is not taken as the start of
                    // that line.
                    start--;
                    int lineStart = text2.lastIndexOf(lineSeparator, start);
                    if (lineStart >= 0) {
                        currentStart = lineSeparator.length() + lineStart;
                        currentEnd = title.length() + currentStart;

                        // The opening tag gets a line of its own in front of the selected line;
                        // e.g. with "\n" breaks, "ab\ncd" with "cd" selected becomes
                        // "ab\n<b>\ncd".
                        editText.getText().insert(currentStart, title.concat(lineSeparator));
                    } else {
                        currentEnd = title.length();

                        editText.getText().insert(0, title + lineSeparator);
                        currentStart = 0;
                    }
                }
            } else {
                currentEnd = title.length();
                editText.setText(title);
                currentStart = 0;
            }

            editText.setSelection(currentStart, currentEnd);

            // The selection set just above covers only the tag, so the original selection is
            // rebuilt from oldStart and oldEnd, shifted by the tag length and, in new-line mode,
            // by one line break.
            int cursorStart = title.length() + oldStart;
            int cursorEnd = title.length() + oldEnd;
            if (startsNewLine) {
                cursorStart += lineBreak.length();
                cursorEnd += lineBreak.length();
            }

            editText.setSelection(cursorStart, cursorEnd);

            // insert the closing tag
            final String text3 = this.getText();
            int closeEnd;
            if (text3 != null) {
                // The closing tag is placed after the end of the selection just restored.
                selectionStart = this.getSelectionEnd();
                final String lineSeparator2 = StringUtils.getLineBreak(text3);

                if (startsNewLine) {
                    // In new-line mode the closing tag goes after the next line break. With no
                    // later break, a break and the tag are added at the end: "ab\n<b>\ncd" becomes
                    // "ab\n<b>\ncd\n</b>".
                    int lineEnd = text3.indexOf(lineSeparator2, selectionStart);
                    if (lineEnd < 0) {
                        selectionStart = lineSeparator2.length() + text3.length();
                        closeEnd = wrappedTitle.length() + selectionStart;

                        editText.getText().insert(text3.length(), lineSeparator2.concat(wrappedTitle));
                    } else {
                        selectionStart = lineSeparator2.length() + lineEnd;
                        closeEnd = wrappedTitle.length() + selectionStart;

                        editText.getText().insert(selectionStart, wrappedTitle.concat(lineSeparator2));
                    }
                } else {
                    closeEnd = wrappedTitle.length() + selectionStart;

                    editText.getText().insert(selectionStart, wrappedTitle);
                }
            } else {
                closeEnd = wrappedTitle.length();
                editText.setText(wrappedTitle);
            }

            editText.setSelection(selectionStart, closeEnd);
            // Takes away the closing tag and, in new-line mode, its line break, so the end lands
            // back on the original text; in the example above this gives 7..9, "cd".
            selectionEnd = this.getSelectionEnd() - wrappedTitle.length();
            if (startsNewLine) {
                selectionEnd -= lineBreak.length();
            }
            selectionStart = cursorStart;
        } else {
            title = Strings2.join3(title, lineBreak, title);

            selectionEnd = title.length();

            editText.setText(title);
        }
        // Both branches end here, so whichever path ran, this call sets the final selection.
        editText.setSelection(selectionStart, selectionEnd);
    }

    public final void moveCursorAfterTag() {
        final int selectionEnd;
        final String tmp, lineBreak;

        if ((tmp = this.getText()) != null) {
            int cursor = this.getSelectionStart();
            lineBreak = StringUtils.getLineBreak(tmp);

            int lineStart, selectionStart;

            // Finds the last line break at or before the cursor and collapses the selection just
            // after it, or to 0 when there is none. With "ab\ncd", cursor 4 goes to 3, and cursor
            // 2, which sits on the break, also goes to 3.
            if ((lineStart = tmp.lastIndexOf(lineBreak, cursor)) >= 0) {
                selectionStart = lineStart + lineBreak.length();
                selectionEnd = selectionStart;
            } else {
                selectionEnd = selectionStart = 0;
            }

            this.editText.setSelection(selectionStart, selectionEnd);
        }
    }
}
