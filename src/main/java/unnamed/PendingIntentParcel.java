/*
 * Parcelable wrapper for one PendingIntent, written as field 1 inside a header-framed object and
 * read back through the shared ParcelCreator.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentParcel extends AbstractExtension {
   public final PendingIntent pendingIntent;
   public static final Parcelable.Creator<PendingIntentParcel> CREATOR = new ParcelCreator(2);

   public void writeToParcel(Parcel dest, int flags) {
      int headerStart = ParcelWriter.beginObjectHeader(dest, 20293);
      // The caller's flags are passed through unchanged to the nested intent write.
      ParcelWriter.writeParcelable(dest, 1, pendingIntent, flags);
      ParcelWriter.finishObjectHeader(dest, headerStart);
   }

   public PendingIntentParcel(PendingIntent pendingIntent) {
      this.pendingIntent = pendingIntent;
   }
}
