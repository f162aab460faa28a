/*
 * Parcelable holder for a non-null PendingIntent. writeToParcel opens an object header, writes the
 * intent as field 1 and then finishes the header at the position it opened. CREATOR is a
 * ParcelableCreatorFactory built with 16.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A wrapper around a {@link PendingIntent} that allows the instance to be written to a parcel. */
public final class PendingIntentParcelable extends ParcelableBase {
  public static final Parcelable.Creator<PendingIntentParcelable> CREATOR = new ParcelableCreatorFactory(16);
  public final PendingIntent pendingIntent;

  public PendingIntentParcelable(PendingIntent pendingIntent) {
    // Null is rejected at construction, so the final field always holds an intent when
    // writeToParcel runs.
    this.pendingIntent = Objects.requireNonNull(pendingIntent);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest = Objects.requireNonNull(dest);
    // The returned position must be passed to finishObjectHeader once every field has been
    // written.
    int headerPosition = ParcelWriter.beginObjectHeader(dest, 20293);
    ParcelWriter.writeParcelable(dest, 1, this.pendingIntent, flags);
    ParcelWriter.finishObjectHeader(dest, headerPosition);
  }
}
