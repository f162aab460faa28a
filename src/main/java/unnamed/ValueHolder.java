/*
 * Wraps one Payload in a final field, stored as passed.
 */
package unnamed;

public final class ValueHolder {

    public final Payload value;

    public ValueHolder(Payload value) {
        this.value = value;
    }
}
