package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Saved state for a SideSheetBehavior. It holds one int, written after the superclass data and
 * read back in that same order.
 */
public final class SideSheetSavedState extends BaseSavedState {
  public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator(10);

  public final int state;

  /** Constructor called from the Behavior when its state is saved. */
  public SideSheetSavedState(SideSheetBehavior<?> behavior) {
    // No enclosing view state is chained, so the base is the empty sentinel.
    super(AbsSavedState.EMPTY_STATE);
    this.state = behavior.h;
  }

  /** Constructor called from CREATOR when the state is restored. */
  public SideSheetSavedState(@NonNull Parcel source, ClassLoader loader) {
    super(source, loader);

    // This must follow the write order in writeToParcel().
    state = source.readInt();
  }

  @Override
  public final void writeToParcel(@NonNull Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    // These must follow the read order in SideSheetSavedState(Parcel, ClassLoader).
    dest.writeInt(state);
  }
}
