/*
 * Wraps a single string as a parcelable value whose equality and hash depend only on that string.
 * writeToParcel stores the string as field 1 inside an object header, and unparceling goes through
 * the factory-built CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableText extends ParcelableBase {

    public final String value;

    public ParcelableText(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        // A null argument fails instanceof, so equals returns false for null.
        if (!(o instanceof ParcelableText)) {
            return false;
        }
        final ParcelableText otherText = (ParcelableText) o;
        // Objects.equals treats two null values as equal.
        return java.util.Objects.equals(value, otherText.value);
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array, which stays consistent with equals and accepts a null value.
        return Arrays.hashCode(new Object[] { value });
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        final int header = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, value);
        // The position returned by beginObjectHeader must be passed back here so the same header
        // is closed.
        ParcelWriter.finishObjectHeader(dest, header);
    }

    public static final Parcelable.Creator<ParcelableText> CREATOR =
    new ParcelCreatorFactory(18);
}
