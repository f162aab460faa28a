/*
 * Routes a key event to its target according to kind. Kind 0 passes only presses to a
 * ColorPickerDialog's updateColor. Any other kind forwards every event unchanged to a KeyReceiver.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyDispatcher {
  public final int kind;
  public final KeyEvent.Callback target;

  public KeyDispatcher(KeyEvent.Callback handler, int kind) {
    this.kind = kind;
    target = handler;
  }

  public void dispatch(int keyCode, boolean shiftPressed, boolean pressed) {
    switch (this.kind) {
    default:
      ((KeyReceiver) target).onKey(keyCode, shiftPressed, pressed);
      break;

    case 0:
      if (pressed) {
        ((ColorPickerDialog)target).updateColor(keyCode, true);
      }
      break;
    }
  }
}
