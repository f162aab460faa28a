/*
 * Value wrapper around an int subscription id. Equality, the hash code and the text form all
 * derive from that single int.
 */
package unnamed;

import java.util.Locale;

public final class SubscriptionId {
  public final int subscriptionId;

  public SubscriptionId(int subscriptionId) {
    this.subscriptionId = subscriptionId;
  }

  @Override
  public final boolean equals(Object subscriptionId) {
    if (this != subscriptionId) {
      if (subscriptionId instanceof SubscriptionId) {
        SubscriptionId other = (SubscriptionId) subscriptionId;
        return this.subscriptionId == other.subscriptionId;
      }

      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The hash is the id itself, so equal ids always give equal hashes.
    return this.subscriptionId;
  }

  @Override
  public final String toString() {
    Locale US = Locale.US;
    // An id of 7 gives "SubscriptionId{7}".
    return "SubscriptionId{" + this.subscriptionId + "}";
  }
}
