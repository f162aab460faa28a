/*
 * Parcelable value that pairs an IntentSender with an Intent and two int flag fields. It writes
 * all four to a Parcel in a fixed order and is rebuilt through the CREATOR factory.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {
    public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new ParcelableCreatorFactory(3);
    public final IntentSender intentSender;
    public final Intent intent;
    public final int flags;
    public final int flagsMask;

    public IntentSenderRequest(IntentSender intentSender, Intent intent, int flags, int flagsMask) {
        // Only the sender is null-checked; the intent may be null.
        intentSender.getClass();
        this.intentSender = intentSender;
        this.intent = intent;
        this.flags = flags;
        this.flagsMask = flagsMask;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        // The write order here must match the order in which CREATOR reads the fields back,
        // because a Parcel is read sequentially.
        dest.writeParcelable(this.intentSender, flags);
        dest.writeParcelable(this.intent, flags);
        dest.writeInt(this.flags);
        dest.writeInt(this.flagsMask);
    }
}
