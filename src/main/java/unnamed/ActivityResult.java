/*
 * Carries an activity's result code and optional Intent through a Parcel, naming the code in
 * toString when it is one of the two standard results.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        // Only RESULT_CANCELED and RESULT_OK are named; any other code, such as 5, prints as the
        // plain number.
        switch (resultCode) {
            case Activity.RESULT_CANCELED -> sb.append("RESULT_CANCELED");
            case Activity.RESULT_OK -> sb.append("RESULT_OK");
            default -> sb.append(resultCode);
        }
        sb.append(", ");
        sb.append("data=").append(data).append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        //noinspection DataFlowIssue
        out.writeInt(resultCode);
        // The layout is the code, then a 0/1 presence flag, then the Intent's own fields only when
        // the flag is 1, so null data is written as the flag alone.
        out.writeInt(data == null ? 0 : 1);
        if (data != null) data.writeToParcel(out, flags);
    }

    public static final Creator<ActivityResult> CREATOR = new ParcelableCreator(1);
}
