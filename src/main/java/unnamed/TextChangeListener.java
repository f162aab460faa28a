package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the text of an input field; kind tells the owner: 2 a selection dialog, whose list shows
 * the items matching the text, 15 the Wi-Fi follower test page, whose labels and connect button
 * follow the entered name.
 */
public final class TextChangeListener implements TextWatcher {

    public final int kind;

    public final Object target;

    public TextChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 2:
                ((SelectionListDialog) target).refreshList();
                break;
            default:
                ((WifiP2pEntryView) target).onSetup();
                break;
        }
    }
}
