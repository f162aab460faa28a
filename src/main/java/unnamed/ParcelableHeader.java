/*
 * Parcelable with no fields, whose writeToParcel emits only an object header that is opened and
 * then closed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable without fields. */
public final class ParcelableHeader extends AbstractExtension {

	public static final Parcelable.Creator<ParcelableHeader> CREATOR = new ParcelableCreator(9);

	/** {@inheritDoc} */
	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		int start;
		// finishObjectHeader needs the start value returned here, so the two calls must stay
		// paired.
		start = ParcelWriter.beginObjectHeader(dest, 20293);
		ParcelWriter.finishObjectHeader(dest, start);
	}


}
