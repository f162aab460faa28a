/*
 * A parcelable pair of a flag and an int value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagValueParcelable extends AbstractExtension
{
    public static final Parcelable.Creator<FlagValueParcelable> CREATOR;
    public final boolean flag;
    public final int value;

    static {
        CREATOR = new ParcelCreator(0);
    }

    public FlagValueParcelable(final boolean flag, final int value) {
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        final boolean b = this.flag;
        // Field 1 holds the flag encoded as 1 or 0 and field 2 the value, each after a header
        // giving its field number and a size of 4; the position returned by beginObjectHeader is
        // handed back to finishObjectHeader.
        final int beginObjectHeader = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(b ? 1 : 0);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(this.value);
        ParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
