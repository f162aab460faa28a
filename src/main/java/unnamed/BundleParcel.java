/*
 * Carries two ints and a Bundle across a Parcel; writeToParcel writes them as numbered fields 1 to
 * 3 between a header it opens first and closes last.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcel extends ParcelableBase {
	public static final Parcelable.Creator<BundleParcel> CREATOR = new ParcelableCreatorFactory(28);
	public final Bundle extras;
	public final int major;
	public final int minor;

	public BundleParcel(int major, int minor, Bundle extras) {
		this.major = major;
		this.minor = minor;
		this.extras = extras;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The position returned here must reach finishObjectHeader after the last field is
		// written.
		int startPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
		ParcelWriter.writeHeader(parcel, 1, 4);
		parcel.writeInt(this.major);
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(this.minor);
		ParcelWriter.writeBundle(3, this.extras, parcel);
		ParcelWriter.finishObjectHeader(parcel, startPosition);
	}
}
