/*
 * Parcelable wrapper for one immutable boolean, compared and hashed by that value and written as a
 * single int field inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanParcelable2 extends ParcelableBase
{
    public static final Parcelable.Creator<BooleanParcelable2> CREATOR = new ParcelCreatorFactory(2);
    public final boolean value;
    
    public BooleanParcelable2(boolean value)
    {
        this.value = Boolean.valueOf(value);
    }
    
    public final boolean equals(Object o)
    {
        if (!(o instanceof BooleanParcelable2))
            return false;
        
        BooleanParcelable2 c = (BooleanParcelable2) o;
        return value == c.value;
    }
    
    public final int hashCode()
    {
        return Arrays.hashCode(new Object[]{value});
    }
    
    public final void writeToParcel(Parcel dest, int flags)
    {
        // The value returned here is handed to finishObjectHeader once the field has been written.
        int q = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        // True is written as 1 and false as 0, matching the four-byte size declared in the header
        // just above.
        dest.writeInt(value ? 1 : 0);
        ParcelWriter.finishObjectHeader(dest, q);
    }
}
