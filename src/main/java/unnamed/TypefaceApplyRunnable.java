package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * AppCompat's text helper runnable that applies a loaded font to its TextView with a style. It
 * stood in DeferredAction as kind 0; nothing in the app builds it.
 */
public final class TypefaceApplyRunnable implements Runnable {

  public final TextView target;
  public final Typeface arg;
  public final int count;

  public TypefaceApplyRunnable(TextView arg1, Typeface arg2, int count) {
    this.target = arg1;
    this.arg = arg2;
    this.count = count;
  }

  @Override
  public void run() {
    TextViewHelper.setTypeface(target, arg, count);
  }
}
