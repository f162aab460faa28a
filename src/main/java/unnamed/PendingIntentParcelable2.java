/*
 * Wraps a PendingIntent so it can be written into a Parcel as field 1 of a header-framed object,
 * and CREATOR reads instances back.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentParcelable2 extends ParcelableBase {
    public static final Parcelable.Creator<PendingIntentParcelable2> CREATOR = new ParcelableCreatorFactory(17);
    public final PendingIntent pendingIntent;

    public PendingIntentParcelable2(PendingIntent pendingIntent) {
        super();
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start offset from beginObjectHeader is what finishObjectHeader needs to close the
        // frame around the field.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
