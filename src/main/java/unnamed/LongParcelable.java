/*
 * Parcelable wrapper for one immutable long, compared by value, hashed through its boxed form, and
 * written as one field inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class LongParcelable extends ParcelableBase
{
    public static final Parcelable.Creator<LongParcelable> CREATOR = new ParcelCreatorFactory(3);
    public final long value;
    
    public LongParcelable(long value)
    {
        this.value = Long.valueOf(value);
    }
    
    public final boolean equals(Object o)
    {
        if (!(o instanceof LongParcelable))
            return false;
        
        LongParcelable c = (LongParcelable) o;
        return value == c.value;
    }
    
    public final int hashCode()
    {
        return Arrays.hashCode(new Object[]{value});
    }
    
    public final void writeToParcel(Parcel dest, int flags)
    {
        int q = ParcelWriter.beginObjectHeader(dest, 20293);
        // Field 1 is declared with size 8, the byte width of the long written next.
        ParcelWriter.writeHeader(dest, 1, 8);
        dest.writeLong(value);
        // Closes the header opened above, using the value it returned.
        ParcelWriter.finishObjectHeader(dest, q);
    }
}
