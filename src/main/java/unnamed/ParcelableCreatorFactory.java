/*
 * One Parcelable creator serving twelve saved-state types, picked by kind: newArray and
 * createFromParcel switch on the same numbers, and any kind outside 0 to 11 falls back to
 * AbstractSavedState in both.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreatorFactory implements Parcelable.ClassLoaderCreator {

  public final int kind;

  /**
   * The marker argument is ignored; this constructor always picks kind 8, SavedStateHandleState.
   */
  public ParcelableCreatorFactory(CreatorMarker marker) {
    this.kind = 8;
  }

  public ParcelableCreatorFactory(int value) {
    this.kind = value;
  }

  @Override
  public final Object createFromParcel(Parcel in) {
    // Without a class loader the two-argument form receives null.
    return createFromParcel(in, null);
  }

  @Override
  public final Object[] newArray(int size) {
    switch (kind) {
      case 0: return new BaseSavedState[size];
      case 1: return new ThemeContextSavedState[size];
      case 2: return new AbstractNavBarSavedState[size];
      case 3: return new ChipBehaviorSavedState[size];
      case 4: return new SnackbarViewSavedState[size];
      case 5: return new StatusBarNotificationSavedState[size];
      case 6: return new BundleSavedState[size];
      case 7: return new SearchBarSavedState[size];
      case 8: return new SavedStateHandleState[size];
      case 9: return new ClockFaceViewSavedState[size];
      case 10: return new ConstraintsChangedBroadcastReceiverSavedState[size];
      case 11: return new ExpandableBehaviorSavedState[size];
      default: return new AbstractSavedState[size];
    }
  }

  @Override
  public final Object createFromParcel(Parcel in, ClassLoader loader) {
    switch (kind) {
      case 0: {
        Object state;
        // Kind 0 accepts only a null nested parcelable, yielding the shared
        // BaseSavedState.EMPTY_STATE; a non-null one is logged as an error and null is returned.
        if (in.readParcelable(loader) == null) {
          state = BaseSavedState.EMPTY_STATE;
        } else {
          AndroidLogger.error("superState must be null");
          state = null;
        }
        return state;
      }
      case 1: return new ThemeContextSavedState(in, loader);
      case 2: return new AbstractNavBarSavedState(in, loader);
      case 3: return new ChipBehaviorSavedState(in, loader);
      case 4: return new SnackbarViewSavedState(in, loader);
      case 5: return new StatusBarNotificationSavedState(in, loader);
      case 6: return new BundleSavedState(in, loader);
      case 7: return new SearchBarSavedState(in, loader);
      case 8:
        final SavedStateHandleState handle = new SavedStateHandleState(in, loader);
        // A null loader is replaced by the class's own loader, which then reads extra and is kept
        // on the state; count and extra are read in that order after the constructor has read its
        // part.
        if (loader == null) {
          loader = SavedStateHandleState.class.getClassLoader();
        }
        handle.count = in.readInt();
        handle.extra = in.readParcelable(loader);
        handle.loader = loader;
        return handle;
      case 9: return new ClockFaceViewSavedState(in, loader);
      case 10: return new ConstraintsChangedBroadcastReceiverSavedState(in, loader);
      case 11: return new ExpandableBehaviorSavedState(in, loader);
      default: return new AbstractSavedState(in, loader);
    }
  }
}
