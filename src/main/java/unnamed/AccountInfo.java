/*
 * Value object holding an account's package name, display name, avatar URL, id, verified flag,
 * level and scope list in final fields, and writing them to an Android Parcel as numbered fields 1
 * to 7 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public final class AccountInfo extends ParcelableBase {

  public final String packageName;

  public final String displayName;

  public final String avatarUrl;

  public final String accountId;

  public final boolean verified;

  public final int level;

  public final List scopes;

  /**
   * Only packageName is passed to MidiStatusNames.checkNotNull; the other fields are stored as
   * given, and scopes keeps the caller's list reference.
   */
  public AccountInfo(String packageName, String displayName, String avatarUrl,
                     String accountId, boolean verified, int level, List scopes) {
    MidiStatusNames.checkNotNull(packageName);
    this.packageName = packageName;
    this.displayName = displayName;
    this.avatarUrl = avatarUrl;
    this.accountId = accountId;
    this.verified = verified;
    this.level = level;
    this.scopes = scopes;
  }

  /**
   * Equality covers every field except avatarUrl, so two accounts differing only in avatar compare
   * equal.
   */
  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof AccountInfo)) {
      return false;
    }

    AccountInfo other = (AccountInfo) obj;
    return ObjectEquality.equal(this.packageName, other.packageName)
        && ObjectEquality.equal(this.accountId, other.accountId)
        && ObjectEquality.equal(this.displayName, other.displayName)
        && ObjectEquality.equal(this.verified, other.verified)
        && this.level == other.level
        && ObjectEquality.equal(this.scopes, other.scopes);
  }

  /**
   * Hashes the same six fields that equals compares, leaving out avatarUrl, so equal objects get
   * equal hashes.
   */
  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {this.packageName, this.displayName, this.accountId,
        this.verified, this.level, this.scopes});
  }

  /**
   * Field numbers are the keys readers match on; finishObjectHeader must get the position returned
   * by beginObjectHeader to close the same header.
   */
  @Override
  public final void writeToParcel(Parcel p, int parcelableFlags) {
    int i = ParcelWriter.beginObjectHeader(p, 20293);
    ParcelWriter.writeString(p, 1, this.packageName);
    ParcelWriter.writeString(p, 2, this.displayName);
    ParcelWriter.writeString(p, 3, this.avatarUrl);
    ParcelWriter.writeString(p, 4, this.accountId);
    // Boolean and int fields get an explicit header of size 4 followed by one raw int; verified is
    // stored as 1 or 0.
    ParcelWriter.writeHeader(p, 5, 4);
    p.writeInt((this.verified) ? 1 : 0);
    ParcelWriter.writeHeader(p, 6, 4);
    p.writeInt(this.level);
    ParcelWriter.writeParcelableList(p, 7, this.scopes);
    ParcelWriter.finishObjectHeader(p, i);
  }

  public static final Parcelable.Creator<AccountInfo> CREATOR = new ParcelCreator(19);
}
