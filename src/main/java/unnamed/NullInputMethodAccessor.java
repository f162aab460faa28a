/*
 * Input method hook that does nothing: for any manager it reports no token, no focused view and an
 * inactive state, and it is exposed as one shared static instance.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class NullInputMethodAccessor extends InputMethodHook {
  public static final NullInputMethodAccessor instance = new NullInputMethodAccessor();

  @Override
  public final Object getToken(InputMethodManager imm) {
    return null;
  }

  @Override
  public final View getFocusedView(InputMethodManager imm) {
    return null;
  }

  @Override
  public final boolean isActive(InputMethodManager imm) {
    return false;
  }
}
