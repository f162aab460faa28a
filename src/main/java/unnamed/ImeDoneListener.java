/*
 * Hides the soft keyboard when an Enter key-down event arrives, and reports the action as handled.
 * actionId is ignored. A null event, another event action or any other key returns false, so
 * default handling goes on.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class ImeDoneListener implements TextView.OnEditorActionListener {

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    boolean done = false;
    if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
        // Hide the keyboard
        InputMethodManager imm = (InputMethodManager) textView.getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
        done = true;
      }
    }
    return done;
  }
}
