/*
 * Wraps a BitmapTeleporter so it can be written into a Parcel as field 1 of a header-framed
 * object, and CREATOR rebuilds instances from parcels.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;

public final class BitmapTeleporterParcelable extends ParcelableBase {
    public static final Parcelable.Creator<BitmapTeleporterParcelable> CREATOR = new CreatorFactory(20);
    public final BitmapTeleporter bitmapTeleporter;

    public BitmapTeleporterParcelable(BitmapTeleporter bitmapTeleporter) {
        this.bitmapTeleporter = bitmapTeleporter;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the start offset that finishObjectHeader needs to close the
        // frame, so every field write must stay between these two calls.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.bitmapTeleporter, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
