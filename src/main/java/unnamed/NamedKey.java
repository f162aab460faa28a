/*
 * Immutable pair of an owner token and a label, used as a value key whose equality and hash are
 * both based on the two parts.
 */
package unnamed;

import java.util.Arrays;

/**
 * Value key made of an owner and a label.
 */
public final class NamedKey {

    public final Token owner;
    public final String label;

    public NamedKey(Token owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // An exact class match is required, so only another NamedKey can be equal.
        if (obj == null || !obj.getClass().equals(NamedKey.class)) return false;
        NamedKey other = (NamedKey) obj;
        return (owner == other.owner || owner.equals(other.owner))
                && (label == other.label || label.equals(other.label));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys get equal hashes.
        return Arrays.hashCode(new Object[]{owner, label});
    }

    @Override
    public String toString() {
        return ReflectionStyle.SHORT.format(this, false);
    }
}
