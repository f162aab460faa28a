/*
 * AbstractSubscription that also keeps its owner, passed both to super and to its own field, and a
 * timeout in milliseconds.
 */
package unnamed;

public final class ScopedSubscription extends AbstractSubscription {
    public final SubscriptionOwner owner;
    public final long timeoutMillis;

    public ScopedSubscription(final SubscriptionOwner subscriptionOwner, final Subscriber subscriber, final long timeoutMillis) {
        super(subscriptionOwner, subscriber);
        this.owner = subscriptionOwner;
        this.timeoutMillis = timeoutMillis;
    }
}
