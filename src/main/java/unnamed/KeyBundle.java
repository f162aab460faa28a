/*
 * Holds a timestamp and three byte sequences, each wrapped in ImmutableBytes, and compares and
 * hashes instances by all four values. writeToParcel frames them as one object with numbered
 * fields: the timestamp as field 1, then the key handle, public key and signature as fields 2 to
 * 4. CREATOR is the parcel factory for this type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Parcelable holder of a timestamp and three byte sequences.
 */
public final class KeyBundle extends ParcelableBase {

  public static final Parcelable.Creator<KeyBundle> CREATOR = new CreatorFactory(18);

  public final long timestamp;
  public final ImmutableBytes keyHandle;
  public final ImmutableBytes publicKey;
  public final ImmutableBytes signature;

  public KeyBundle(
      long timestamp,
      byte[] keyHandle,
      byte[] publicKey,
      byte[] signature
  ) {
    super();
    // Each array is checked before its length is read for the copy.
    Checks.checkNotNull(keyHandle);
    ImmutableBytes keyHandle1 = ImmutableBytes.copyFrom(keyHandle.length, keyHandle);
    Checks.checkNotNull(publicKey);
    ImmutableBytes publicKey1 = ImmutableBytes.copyFrom(publicKey.length, publicKey);
    Checks.checkNotNull(signature);
    ImmutableBytes signature1 = ImmutableBytes.copyFrom(signature.length, signature);
    this.timestamp = timestamp;
    this.keyHandle = keyHandle1;
    this.publicKey = publicKey1;
    this.signature = signature1;
  }

  @Override
  public final boolean equals(Object other) {
    // Null and any other type give false. The byte fields are compared through their wrappers'
    // equals.
    if (other instanceof KeyBundle) {
      KeyBundle keyBundle = (KeyBundle) other;
      return this.timestamp == keyBundle.timestamp &&
          java.util.Objects.equals(this.keyHandle, keyBundle.keyHandle) &&
          java.util.Objects.equals(this.publicKey, keyBundle.publicKey) &&
          java.util.Objects.equals(this.signature, keyBundle.signature);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Hashes the same four values that equals compares, with the timestamp boxed to a Long, so
    // equal bundles hash equally.
    return Arrays.hashCode(new Object[]{this.timestamp, this.keyHandle, this.publicKey, this.signature});
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The position returned here goes to finishObjectHeader at the end, which completes the object
    // header once all fields are written.
    int start = ParcelWriter.beginObjectHeader(out, 20293);
    long timestamp1 = this.timestamp;
    // Field 1 is declared as 8 bytes, the size of the long written next.
    ParcelWriter.writeHeader(out, 1, 8);

    out.writeLong(timestamp1);

    ImmutableBytes keyHandle = this.keyHandle;
    byte[] keyHandleBytes = keyHandle.toByteArray();
    ParcelWriter.writeByteArray(out, 2, keyHandleBytes);

    ImmutableBytes publicKey = this.publicKey;
    byte[] publicKeyBytes = publicKey.toByteArray();
    ParcelWriter.writeByteArray(out, 3, publicKeyBytes);

    ImmutableBytes signature = this.signature;
    byte[] signatureBytes = signature.toByteArray();
    ParcelWriter.writeByteArray(out, 4, signatureBytes);

    ParcelWriter.finishObjectHeader(out, start);
  }
}
