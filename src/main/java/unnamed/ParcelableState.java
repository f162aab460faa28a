/*
 * Parcelable holding a priority and an enabled flag. It is written as a headed object: field 1 is
 * the int priority and field 2 is the flag stored as 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends ParcelableBase {
    public final int priority;
    public final boolean enabled;

    public ParcelableState(int priority, boolean enabled) {
        this.priority = priority;
        this.enabled = enabled;
    }

    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelCreator(6);


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position must be passed to finishObjectHeader after all fields are
        // written.
        int start = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(priority);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(enabled ? 1 : 0);
        ParcelWriter.finishObjectHeader(dest, start);
    }
}
