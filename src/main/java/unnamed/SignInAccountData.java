/*
 * Holds a signed-in account's profile fields, tokens and granted scopes in final fields set once,
 * with a non-null account id required at construction. equals and hashCode cover the same nine
 * fields, and writeToParcel writes them as numbered fields inside one object header.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SignInAccountData extends ParcelableBase {

    /**
     * Android needs a static CREATOR on every Parcelable to rebuild instances from a Parcel;
     * building it is left to ParcelCreator.
     */
    public static final Parcelable.Creator<SignInAccountData> CREATOR = new ParcelCreator(27);
    public final String displayName;
    public final String givenName;
    public final String familyName;
    public final Uri photoUri;
    public final String email;
    public final String idToken;
    public final String serverAuthCode;
    public final ScopeSet grantedScopes;
    public final String accountId;

    public SignInAccountData(String accountId, String displayName, String givenName, String familyName, Uri photoUri, String email, String idToken, String serverAuthCode, ScopeSet grantedScopes) {
        // accountId is the only argument checked, so any of the other eight fields may be null.
        ArgumentChecks.checkNotNull(accountId);
        this.accountId = accountId;
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUri = photoUri;
        this.email = email;
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
        this.grantedScopes = grantedScopes;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false without a separate check;
        // the class is final, so no subclass can make equality asymmetric.
        if (!(obj instanceof SignInAccountData)) {
            return false;
        }
        SignInAccountData other = (SignInAccountData) obj;
        return java.util.Objects.equals(accountId, other.accountId) && java.util.Objects.equals(displayName, other.displayName) && java.util.Objects.equals(givenName, other.givenName) && java.util.Objects.equals(familyName, other.familyName) && java.util.Objects.equals(photoUri, other.photoUri) && java.util.Objects.equals(email, other.email) && java.util.Objects.equals(idToken, other.idToken) && java.util.Objects.equals(serverAuthCode, other.serverAuthCode) && java.util.Objects.equals(grantedScopes, other.grantedScopes);
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects always share a hash;
        // Arrays.hashCode counts a null field as 0.
        return Arrays.hashCode(new Object[]{accountId, displayName, givenName, familyName, photoUri, email, idToken, serverAuthCode, grantedScopes});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must be passed to finishObjectHeader once all nine fields,
        // numbered 1 to 9, have been written between the two calls.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, accountId);
        ParcelWriter.writeString(parcel, 2, displayName);
        ParcelWriter.writeString(parcel, 3, givenName);
        ParcelWriter.writeString(parcel, 4, familyName);
        ParcelWriter.writeParcelable(parcel, 5, photoUri, flags);
        ParcelWriter.writeString(parcel, 6, email);
        ParcelWriter.writeString(parcel, 7, idToken);
        ParcelWriter.writeString(parcel, 8, serverAuthCode);
        ParcelWriter.writeParcelable(parcel, 9, grantedScopes, flags);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
