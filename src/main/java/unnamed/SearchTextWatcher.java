package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a search field: when its text changes, the screen (or page) that owns the field shows
 * its content again, filtered by the new text. kind tells the callers apart.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public SearchTextWatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public SearchTextWatcher(final Object target) {
        this(-1, target);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (target instanceof BaseActivity) {
            ((BaseActivity) target).updateUI();
        }
    }
}
