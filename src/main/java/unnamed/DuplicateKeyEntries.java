/*
 * Holds a key together with two values that were both given for it, and builds the exception that
 * reports the clash.
 */
package unnamed;

public final class DuplicateKeyEntries {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public DuplicateKeyEntries(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Returns the exception rather than throwing it, so the caller throws it. For key k with
     * values 1 and 2 the message is "Multiple entries with same key: k=1 and k=2"; null parts
     * print as "null".
     */
    public final IllegalArgumentException createDuplicateKeyException() {
        String valueOf = String.valueOf(this.key);
        Object firstValue = this.firstValue;
        StringBuilder sb = new StringBuilder();
        sb.append("Multiple entries with same key: ");
        sb.append(valueOf);
        sb.append("=");
        sb.append(firstValue);
        sb.append(" and ");
        String keyText = String.valueOf(this.key);
        String secondText = String.valueOf(this.secondValue);
        StringBuilder pair = new StringBuilder();
        pair.append(keyText);
        pair.append("=");
        pair.append(secondText);
        sb.append(pair.toString());
        return new IllegalArgumentException(sb.toString());
    }
}
