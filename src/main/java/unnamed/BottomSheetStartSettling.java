package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Material BottomSheetBehavior's runnable that starts settling its sheet to a state (its
 * package-private startSettling, obfuscated as H). It stood in DeferredAction as kind 1; nothing
 * in the app builds it.
 */
public final class BottomSheetStartSettling implements Runnable {

  public final Object target;
  public final Object arg;
  public final int count;

  public BottomSheetStartSettling(Object arg, Object target, int count) {
    this.arg = arg;
    this.target = target;
    this.count = count;
  }

  @Override
  public void run() {
    ((BottomSheetBehavior) arg).H((View) target, count, false);
  }
}
