/*
 * A Parcelable holder for a version code, an Account, an int of flags and a GoogleSignInAccount,
 * all final and set in the constructor. writeToParcel writes them as numbered fields 1 to 4 inside
 * one object envelope.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountResult extends AbstractExtension {
    public static final Parcelable.Creator<AccountResult> CREATOR = new ParcelCreator(11);
    public final Account account;
    public final GoogleSignInAccount signInAccount;
    public final int flags;
    public final int versionCode;

    public AccountResult(int versionCode, Account account, int flags,
                  GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.flags = flags;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position must be passed to finishObjectHeader after the last field.
        // Fields 1 and 3 each get a header for a 4-byte payload, followed by the int itself.
        int j = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.account, i);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flags);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, i);
        ParcelWriter.finishObjectHeader(parcel, j);
    }
}
