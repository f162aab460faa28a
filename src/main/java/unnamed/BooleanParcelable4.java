/*
 * Wraps a single boolean as a Parcelable whose equals and hashCode depend on that value alone; its
 * CREATOR is built by CreatorFactory with the argument 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanParcelable4 extends ParcelableBase {

	public static final Parcelable.Creator<BooleanParcelable4> CREATOR = new CreatorFactory(4);
	public final boolean value;

	public BooleanParcelable4(boolean value) {
		this.value = value;
	}

	@Override
	public final boolean equals(Object obj) {
			if (!(obj instanceof BooleanParcelable4)) {
				return false;
			}
			BooleanParcelable4 other = (BooleanParcelable4) obj;
			if (this.value != other.value) {
				return false;
			}
		return true;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[]{Boolean.valueOf(this.value)});
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int header = ParcelWriter.beginObjectHeader(parcel, 20293);
		ParcelWriter.writeHeader(parcel, 1, 4);
		// The boolean travels as an int, 1 for true and 0 for false, and finishObjectHeader then
		// closes the header using the position that beginObjectHeader returned.
		parcel.writeInt(this.value ? 1 : 0);
		ParcelWriter.finishObjectHeader(parcel, header);
	}

}
