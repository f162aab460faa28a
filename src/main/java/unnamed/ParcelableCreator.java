/*
 * Rebuilds parcelled objects for three classes through one Creator. createFromParcel and newArray
 * hand off to read and array, which switch on the same kind values, so a new kind needs a case in
 * both. Kind 1 reads plain Parcel values in the order they were written, while kind 15 walks a
 * stream of tagged fields up to the end position that its header gives.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * The CREATOR of several parcelable classes in one; kind tells which class it reads:
 * 1 {@link ActivityResult}, 4 {@link NamedItemsParcel}, 15 {@link AuthParams} (written in the Play
 * services field format). Each reads back what the class's writeToParcel wrote.
 */
@SuppressWarnings("unchecked")
public final class ParcelableCreator<T> implements Parcelable.Creator<T> {

    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel in) {
        return (T) read(in);
    }

    public Object read(Parcel in) {
        switch (kind) {
            case 1: {
                int resultCode = in.readInt();
                // A flag int comes before the intent: 0 means no intent was written. The result
                // code is read first, though the constructor takes the intent first.
                Intent data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
                return new ActivityResult(data, resultCode);
            }
            case 4:
                return new NamedItemsParcel(in);
            case 15:
                return readAuthParams(in);
            default:
                // Only kinds 1, 4 and 15 have readers, the same set that array handles.
                throw new IllegalStateException("No parcelable class of kind " + kind);
        }
    }

    /** reads the fields 1-7 that AuthParams.writeToParcel writes; unknown fields are skipped */
    public static AuthParams readAuthParams(Parcel in) {
        // validateObjectHeader returns the position where this object's fields end, and the loop
        // below reads until it gets there.
        int end = SafeParcelReader.validateObjectHeader(in);
        String accountName = null;
        String idToken = null;
        String serverAuthCode = null;
        // Starts as an empty list rather than null, so a parcel without field 4 still yields a
        // list.
        ArrayList<String> scopes = new ArrayList<>();
        GoogleSignInAccount account = null;
        PendingIntent pendingIntent = null;
        Bundle extras = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            // Fields may come in any order, and a repeated field id overwrites the value read
            // before it.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    accountName = SafeParcelReader.createString(in, header);
                    break;
                case 2:
                    idToken = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    serverAuthCode = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    scopes = SafeParcelReader.createStringList(in, header);
                    break;
                case 5:
                    account = SafeParcelReader.createParcelable(in, header, GoogleSignInAccount.CREATOR);
                    break;
                case 6:
                    pendingIntent = SafeParcelReader.createParcelable(in, header, PendingIntent.CREATOR);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(in, header);
                    break;
                default:
                    // Skipping moves past the field's length, so newer fields do not stop the
                    // loop.
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Checks that reading stopped exactly at the end position.
        SafeParcelReader.ensureAtEnd(in, end);
        return new AuthParams(accountName, idToken, serverAuthCode, scopes, account, pendingIntent, extras);
    }

    @Override
    public T[] newArray(int size) {
        return (T[]) array(size);
    }

    /**
     * The kinds here must match those in read.
     */
    public Object[] array(int size) {
        switch (kind) {
            case 1:
                return new ActivityResult[size];
            case 4:
                return new NamedItemsParcel[size];
            case 15:
                return new AuthParams[size];
            default:
                throw new IllegalStateException("No parcelable class of kind " + kind);
        }
    }
}
