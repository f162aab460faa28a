/*
 * Holds static helpers. One builds the option Bundle for a Google ID credential request. The
 * others check an index or a start/end range against a size and throw IndexOutOfBoundsException,
 * with a message naming the bound that failed.
 */
package unnamed;

import android.os.Bundle;

public abstract class GoogleIdRequests {

  // Builds the option bundle for a Google ID credential request.
  public static final Bundle buildRequestBundle(String str, String str2, boolean z, boolean z2) {
    // Forces a NullPointerException at once if the server client id is null.
    str.getClass();
    Bundle bundle = new Bundle();
    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID", str);
    // Verified phone number is always false, and linked service id, deposition scopes and hosted
    // domain filter are always null. Only the client id, the nonce and the two flags come from the
    // caller.
    bundle.putBoolean("com.google.android.libraries.identity.googleid.BUNDLE_KEY_REQUEST_VERIFIED_PHONE_NUMBER", false);
    bundle.putBoolean("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FILTER_BY_AUTHORIZED_ACCOUNTS", z);
    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_NONCE", str2);
    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_LINKED_SERVICE_ID", null);
    bundle.putStringArrayList("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN_DEPOSITION_SCOPES", null);
    bundle.putBoolean("com.google.android.libraries.identity.googleid.BUNDLE_KEY_AUTO_SELECT_ENABLED", z2);
    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_HOSTED_DOMAIN_FILTER", null);
    return bundle;
  }

  /**
   * Valid when 0 <= index < size. For example, index 5 with size 5 gives "index (5) must be less
   * than size (5)".
   */
  public static void checkIndex(int index, int size) {
      if (index < 0 || index >= size) {
          String str;
          if (index < 0) {
              str = MessageFormat2.format("%s (%s) must not be negative", "index", Integer.valueOf(index));
          } else if (size < 0) {
              // A negative size with a non-negative index is passed to Failures.fail, and this
              // method then returns without throwing itself.
              Failures.fail(String.valueOf(size).length() + 15, size, "negative size: ");
              return;
          } else {
              str = MessageFormat2.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
          }
          throw new IndexOutOfBoundsException(str);
      }
  }

  /**
   * Valid when 0 <= start <= end <= size. For example, start 3, end 2, size 5 passes both bound
   * checks and reports end less than start.
   */
  public static void checkRangeBounds(int start, int end, int size) {
      if (start < 0 || end < start || end > size) {
          String str;
          // Start is checked first, so start 6, end 7, size 5 reports the start index.
          if (start < 0 || start > size) {
              str = buildRangeMessage("start index", start, size);
          } else if (end < 0 || end > size) {
              str = buildRangeMessage("end index", end, size);
          } else {
              str = MessageFormat2.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
          }
          throw new IndexOutOfBoundsException(str);
      }
  }

  public static String buildRangeMessage(String kind, int index, int size) {
      if (index < 0) {
          return MessageFormat2.format("%s (%s) must not be negative", kind, Integer.valueOf(index));
      }
      if (size >= 0) {
          return MessageFormat2.format("%s (%s) must not be greater than size (%s)", kind, Integer.valueOf(index), Integer.valueOf(size));
      }
      Failures.fail(String.valueOf(size).length() + 15, size, "negative size: ");
      return null;
  }
}
