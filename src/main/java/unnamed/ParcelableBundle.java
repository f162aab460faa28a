/*
 * Wraps a Bundle so it can be written to and read back from a Parcel; the reading constructor
 * applies the given class loader to the restored bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBundle implements Parcelable {
  public static final Creator<ParcelableBundle> CREATOR = new ParcelCreator(6);
  public final Bundle bundle;

  public ParcelableBundle(Bundle bundle) {
    this.bundle = bundle;
  }

  public ParcelableBundle(Parcel parcel, ClassLoader loader) {
    this.bundle = parcel.readBundle();
    // A null loader, or a parcel that yields no bundle, leaves the class loader unset.
    if (loader != null) {
      if (this.bundle != null) {
        this.bundle.setClassLoader(loader);
      }
    }

  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeBundle(this.bundle);
  }
}
