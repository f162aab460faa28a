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
     * The message names the key once for each of the two conflicting values, for example "Multiple
     * entries with same key: a=1 and a=2".
     */
    public final IllegalArgumentException createDuplicateKeyException() {
        String valueOf = String.valueOf(this.key);
        Object obj = this.firstValue;
        StringBuilder sb = new StringBuilder();
        sb.append("Multiple entries with same key: ");
        sb.append(valueOf);
        sb.append("=");
        sb.append(obj);
        sb.append(" and ");
        String valueOf2 = String.valueOf(this.key);
        String valueOf3 = String.valueOf(this.secondValue);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(valueOf2);
        sb2.append("=");
        sb2.append(valueOf3);
        sb.append(sb2.toString());
        return new IllegalArgumentException(sb.toString());
    }
}
