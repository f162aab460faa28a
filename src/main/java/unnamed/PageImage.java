/*
 * Parcelable value that pairs a required image Uri with an optional hash string. Equality and the
 * hash code use both fields, and two null hashes count as equal. writeToParcel writes the Uri,
 * then a null marker, then the string when present.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class PageImage implements Parcelable {
    public static final Parcelable.Creator<PageImage> CREATOR = new CreatorFactory(5);
    public final Uri imageUri;
    public final String originalImageHash;

    public PageImage(Uri uri, String str) {
        // A null Uri is rejected here, which lets equals, hashCode and toString dereference
        // imageUri without checks.
        if (uri == null) {
            MiscHelper.throwNullPointer("Null imageUri");
            throw null;
        }
        this.imageUri = uri;
        this.originalImageHash = str;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof PageImage) {
                PageImage pageImage = (PageImage) obj;
                if (this.imageUri.equals(pageImage.imageUri)) {
                    String str = this.originalImageHash;
                    String str2 = pageImage.originalImageHash;
                    if (str == null) {
                        if (str2 == null) {
                            return true;
                        }
                    } else if (str.equals(str2)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the Uri hash with the constant by XOR and multiply, then XORs in the hash string's
        // hash, or 0 when it is null.
        int hashCode = (this.imageUri.hashCode() ^ 1000003) * 1000003;
        String str = this.originalImageHash;
        return (str == null ? 0 : str.hashCode()) ^ hashCode;
    }

    @Override
    public final String toString() {
        String obj = this.imageUri.toString();
        String valueOf = String.valueOf(this.originalImageHash);
        int length = obj.length();
        // The capacity is 34 chars for the two literal labels, 1 for the closing brace, plus both
        // values; a null hash counts as the 4 chars of "null".
        StringBuilder sb = new StringBuilder(valueOf.length() + 34 + length + 1);
        StringFormat2.appendAll(sb, "Page{imageUri=", obj, ", originalImageHash=", this.originalImageHash);
        return sb.append("}").toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.imageUri, flags);
        String str = this.originalImageHash;
        // Int 1 marks a missing hash and 0 comes before the string, so a reader must take the Uri,
        // then the int, then the string only after a 0.
        if (str == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(str);
        }
    }
}
