/*
 * Fixes describeContents at 0 for every subclass, since the method is final.
 */
package unnamed;

public abstract class ParcelableBase implements android.os.Parcelable {
	@Override
	public final int describeContents() {
		return 0;
	}
}
