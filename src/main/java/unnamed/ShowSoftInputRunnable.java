package unnamed;

import android.view.inputmethod.InputMethodManager;
import androidx.appcompat.widget.SearchView;

/**
 * SearchView's text field runnable that shows the soft keyboard when it was asked for. Its body stood in TaskRunner4 as kind
 * 23, where the compiler had merged it; nothing in the app calls it. It works on the search text
 * field's internal (obfuscated) members, so this file stays out of the build (README).
 */
public final class ShowSoftInputRunnable implements Runnable {

    public final Object target;

    public ShowSoftInputRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) this.target;
                if (textView.l) {
                    ((InputMethodManager) textView.getContext().getSystemService("input_method")).showSoftInput(textView, 0);
                    textView.l = false;
                }
                return;
    }
}
