/*
 * Shows a bookmark's name, address and folder as three single-line fields, each filled from the
 * bookmark when the dialog builds its layout. The folder field suggests entries from the folder
 * list handed in. Save and cancel both get a BookmarkClickListener, told apart by kind. A positive
 * click is forwarded to positiveListener only when one is set.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.ralribex.droid.widget.AutoCompleteEditText;
import de.ralribex.net.bookmark.model.Bookmark;

import java.util.ArrayList;

/**
 * Edits a bookmark before it is added: its name, address and folder (the known folders are
 * offered). Save keeps the dialog open until all three are filled.
 */
public final class BookmarkDialog extends DialogFragmentBase {
    public final Bookmark bookmark;
    public final ArrayList<String> folders;
    public final SearchListener listener;
    public EditText nameField;
    public EditText urlField;
    public AutoCompleteEditText folderField;

    public BookmarkDialog(BaseActivity activity, Bookmark bookmark, ArrayList<String> folders, SearchListener listener) {
        super(activity, activity.getString(R.string.bookmarkDialog_title), 4);
        this.bookmark = bookmark;
        this.folders = folders;
        this.listener = listener;
        positiveTextId = R.string.save;
        // Kind 1 marks the save action and kind 0 the cancel action of the same listener class.
        positiveAction = new BookmarkClickListener(this, 1);
        negativeTextId = R.string.cancel;
        negativeListener = new BookmarkClickListener(this, 0);
    }

    /** true when the field holds more than blanks */
    public static boolean isFilled(EditText field) {
        // The null check lets this run before setupExtra has built the fields; a missing field
        // counts as empty.
        return field != null && StringUtils.isNotBlank(field.getText().toString());
    }

    @Override
    public void setupExtra(LinearLayout layout) {
        // The fields exist only after this runs, so until then every isFilled call on them is
        // false.
        nameField = addField(layout, new EditText(getContext()), R.string.bookmarkDialog_name, bookmark.getName());
        urlField = addField(layout, new EditText(getContext()), R.string.bookmarkDialog_url, bookmark.getUrl());
        folderField = addField(layout, new AutoCompleteEditText(getContext(), null), R.string.bookmarkDialog_folder,
                bookmark.getFolder());
        // A threshold of 1 shows folder suggestions as soon as one character is typed.
        folderField.setThreshold(1);
        folderField.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, folders));
    }

    /**
     * The generic return keeps the caller's type, so folderField stays an AutoCompleteEditText; a
     * null value shows as empty text.
     */
    private <T extends EditText> T addField(LinearLayout layout, T field, int hintId, String value) {
        field.setHint(hintId);
        field.setSingleLine(true);
        field.setText(value != null ? value : "");
        layout.addView(field, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    /** the save listener closes the dialog itself, only once the bookmark is complete */
    @Override
    public void handlePositiveClick(View src) {
        // With no positiveListener set, the click does nothing.
        if (positiveListener != null) {
            positiveListener.onClick(src);
        }
    }
}
