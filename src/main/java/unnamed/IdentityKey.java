/*
 * Keys a subscriber together with its handler method. Two keys are equal only for the same
 * subscriber object and equal methods. The active flag starts true and is volatile, so changes are
 * seen across threads.
 */
package unnamed;

public final class IdentityKey {
    public final Object subscriber;
    public final HandlerMethod method;
    public volatile boolean active;

    public IdentityKey(Object subscriber, HandlerMethod method) {
        this.subscriber = subscriber;
        this.method = method;
        this.active = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IdentityKey) {
            IdentityKey key = (IdentityKey) other;
            // the subscriber is compared by identity
            if (this.subscriber == key.subscriber && this.method.equals(key.method)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int hash = this.subscriber.hashCode();
        return this.method.signature.hashCode() + hash;
    }
}
