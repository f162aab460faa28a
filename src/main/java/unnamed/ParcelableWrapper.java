/*
 * Parcelable holding a version, a header and a payload. writeToParcel writes them as fields 1, 2
 * and 3 between beginObjectHeader and finishObjectHeader, and CREATOR is a ParcelCreator built
 * with kind 9.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableWrapper extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new ParcelCreator(9);
    public final Header header;
    public final Payload payload;
    public final int version;

    public ParcelableWrapper(int i, Header header, Payload payload) {
        this.version = i;
        this.header = header;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(out, 20293);
        // Field 1 is declared as 4 bytes, which matches the single writeInt that follows.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.version);
        ParcelWriter.writeParcelable(out, 2, this.header, i);
        ParcelWriter.writeParcelable(out, 3, this.payload, i);
        ParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
