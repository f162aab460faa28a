package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the chord text typed into a scale-result fragment (kind 11): its action button works
 * only while the text is not blank, as the fragment's text mode sets it up.
 */
public final class ChordTextWatcher implements TextWatcher {

    public final int kind;

    public final AbstractChordFragment fragment;

    public ChordTextWatcher(int kind, AbstractChordFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.actionButton.setEnabled(StringUtils.isNotBlank(s.toString()));
    }
}
