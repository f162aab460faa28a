package unnamed;

import android.text.Editable;

/**
 * Listens for changes in a text field's text and forwards them
 * to the holder's delegate.
 */
public final class HelperTextWatcher extends TextWatcherAdapter {

    public final AccessibilityHolder helper;

    public HelperTextWatcher(AccessibilityHolder helper) {
        super(0);
        this.helper = helper;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // The holder is asked for its delegate on every event and not cached, so a delegate
        // replaced later still gets called.
        helper.getDelegate().afterChange();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        helper.getDelegate().beforeChange();
    }
}
