package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Starts a search when the user confirms a search field (the keyboard's search, go or done key,
 * or Enter). kind 0: the file search screen's search; kind 1: the given Runnable.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final int kind;
    public final Object target;

    public EditorActionHandler(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        final boolean confirmed = actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
        if (!confirmed) {
            return false;
        }
        if (kind == 0) {
            ((FileSearchBase) target).startSearch();
        } else {
            ((Runnable) target).run();
        }
        return true;
    }
}
