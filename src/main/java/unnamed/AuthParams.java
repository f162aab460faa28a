/*
 * Immutable parcelable value holding an account name, id token, server auth code, scopes, account,
 * pending intent and extras. Equality and hashing cover all seven fields, and writeToParcel stores
 * them as numbered fields inside one object header for CREATOR to read back.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AuthParams extends ParcelableBase {

  /**
   * Rebuilds instances from parcels, so its reading side must agree with the field numbers 1 to 7
   * written in writeToParcel.
   */
  public static final Parcelable.Creator<AuthParams> CREATOR = new ParcelableCreator(15);
  public final String accountName;
  public final String idToken;
  public final String serverAuthCode;
  public final List scopes;
  public final GoogleSignInAccount account;
  public final PendingIntent pendingIntent;
  public final Bundle extras;


  public AuthParams(
      String accountName,
      String idToken,
      String serverAuthCode,
      ArrayList scopes,
      GoogleSignInAccount account,
      PendingIntent pendingIntent,
      Bundle extras) {
    this.accountName = accountName;
    this.idToken = idToken;
    this.serverAuthCode = serverAuthCode;
    // scopes is the only argument passed through Checks.checkNotNull; the other fields are stored
    // without any check.
    Checks.checkNotNull(scopes);
    this.scopes = scopes;
    this.account = account;
    this.pendingIntent = pendingIntent;
    this.extras = extras;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof AuthParams)) {
      return false;
    }
    AuthParams other = (AuthParams) obj;
    // Objects.equal tolerates nulls, so two instances whose fields are null in the same places can
    // be equal; hashCode hashes the same seven fields, which keeps the two methods consistent.
    return Objects.equal(accountName, other.accountName)
        && Objects.equal(idToken, other.idToken)
        && Objects.equal(serverAuthCode, other.serverAuthCode)
        && Objects.equal(scopes, other.scopes)
        && Objects.equal(pendingIntent, other.pendingIntent)
        && Objects.equal(account, other.account)
        && Objects.equal(extras, other.extras);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(
        new Object[]{accountName, idToken, serverAuthCode, scopes, pendingIntent,
                     account, extras});
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // finishObjectHeader needs the start position returned here to close the header after every
    // field is written; field numbers must stay unique and unchanged, or written parcels no longer
    // read back.
    int start = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, accountName);
    ParcelWriter.writeString(parcel, 2, idToken);
    ParcelWriter.writeString(parcel, 3, serverAuthCode);
    ParcelWriter.writeStringList(parcel, 4, scopes);
    ParcelWriter.writeParcelable(parcel, 5, account, flags);
    ParcelWriter.writeParcelable(parcel, 6, pendingIntent, flags);
    ParcelWriter.writeBundle(7, extras, parcel);
    ParcelWriter.finishObjectHeader(parcel, start);
  }
}
