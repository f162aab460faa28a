/*
 * Wraps a Bundle so it can be parcelled: writeToParcel writes the bundle as field 1 between a
 * begin and a finish object header, and CREATOR is a ParcelableCreator built with 18.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final public class BundleParcelable extends ParcelableBase
{
    public static final Parcelable.Creator<BundleParcelable> CREATOR =
            new ParcelableCreator(18);

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        var start = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeBundle(1, this.extras, dest);
        ParcelWriter.finishObjectHeader(dest, start);
    }

    public BundleParcelable(final Bundle bundle) {
        this.extras = bundle;
    }

    public final Bundle extras;

}
