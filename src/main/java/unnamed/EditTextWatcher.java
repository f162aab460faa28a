package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import de.ralribex.droid.edit.EditActivity;

/**
 * Hands each finished edit of the editor's text to the editor (restyling and draft auto-save).
 */
public final class EditTextWatcher implements TextWatcher {
    public final EditActivity activity;

    public EditTextWatcher(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.onTextEdited(editable);
    }
}
