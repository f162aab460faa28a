/*
 * Value object pairing a network type with a mobile subtype, with equals, hashCode and toString
 * over both fields that tolerate nulls.
 */
package unnamed;

public final class NetworkConnectionInfo extends NetworkInfo {

  public final NetworkType networkType;

  public final MobileSubtype mobileSubtype;

  public NetworkConnectionInfo(
      NetworkType networkType, MobileSubtype mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NetworkInfo) {
      NetworkInfo that = (NetworkInfo) o;
      // Each field matches when both values are null or equals holds; the other object is cast to
      // this class to read its fields.
      return (this.networkType == null ? ((NetworkConnectionInfo) that).networkType == null
          : this.networkType.equals(((NetworkConnectionInfo) that).networkType))
          && (this.mobileSubtype == null ? ((NetworkConnectionInfo) that).mobileSubtype == null
          : this.mobileSubtype.equals(((NetworkConnectionInfo) that).mobileSubtype));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starting from 1, the hash is multiplied by 1000003 and then xored with each field's hash,
    // using 0 for null. Swapping the two fields' values therefore changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (networkType == null) ? 0 : networkType.hashCode();
    h$ *= 1000003;
    h$ ^= (mobileSubtype == null) ? 0 : mobileSubtype.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "NetworkConnectionInfo{"
        + "networkType=" + networkType + ", "
        + "mobileSubtype=" + mobileSubtype
        + "}";
  }
}
