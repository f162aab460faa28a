/*
 * Base for Parcelable saved-state objects that carry an optional parent state, which is written as
 * a nested parcelable. The shared EMPTY_STATE marker and null swap roles on the way in and out: a
 * parcel read with no parent yields EMPTY_STATE, and passing EMPTY_STATE to the constructor stores
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {

   public static final EmptyState EMPTY_STATE = new EmptyState();
   public static final Parcelable.Creator<BaseSavedState> CREATOR = new ParcelableCreatorFactory(0);
   public final Parcelable superState;

   public final int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.superState, flags);
   }


   public BaseSavedState() {
      this.superState = null;
   }

   public BaseSavedState(Parcelable superState) {
      if(superState == null) {
         AppLog.failArgument("superState must not be null");
         // If failArgument returns, throw null raises a NullPointerException, so a null parent
         // never produces an object.
         throw null;
      }

      // EMPTY_STATE passed in means "no parent" and is kept as null.
      if (superState == EMPTY_STATE) {
         superState = null;
      }

      this.superState = superState;
   }

   public BaseSavedState(Parcel source, ClassLoader loader) {
      Parcelable superState = source.readParcelable(loader);
      // A parcel with no parent yields the marker rather than null.
      this.superState = superState != null ? superState : EMPTY_STATE;
   }
}
