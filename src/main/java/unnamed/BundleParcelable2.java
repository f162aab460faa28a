/*
 * Parcelable wrapper around a non-null Bundle, written as field 1 between beginObjectHeader and
 * finishObjectHeader.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable2 extends AbstractExtension {
  public final Bundle bundle;

  public BundleParcelable2(Bundle b) {
    // getClass() on a null bundle throws NullPointerException, so construction rejects null.
    b.getClass();
    this.bundle = b;
  }

  public static final Parcelable.Creator<BundleParcelable2> CREATOR = new BundleParcelableCreator(0);

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.getClass();
    int endPos = ParcelWriter.beginObjectHeader(dest, 20293);

    ParcelWriter.writeBundle(1, bundle, dest);

    // finishObjectHeader needs the position beginObjectHeader returned, so the two calls bracket
    // every field write.
    ParcelWriter.finishObjectHeader(dest, endPos);
  }

}
