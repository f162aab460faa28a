/*
 * Tagged value where kind decides which payload matters. equals and hashCode both map kind through
 * Strings2.kindIndex, then use keyValue for index 0, objectValue for index 1 and no payload for
 * indexes 2 to 4. Three shared constants carry kinds 3, 4 and 5 with no payload.
 */
package unnamed;

import java.util.Arrays;

public final class VariantValue {
    public Token objectValue;
    public int kind;
    public KeyPayload keyValue;
    public static final VariantValue KIND_FIRST;
    public static final VariantValue KIND_SECOND;
    public static final VariantValue KIND_THIRD;

    static {
        // The constants set only kind, leaving both payloads null.
        VariantValue first = new VariantValue();
        first.kind = 3;
        KIND_FIRST = first;
        VariantValue second = new VariantValue();
        second.kind = 4;
        KIND_SECOND = second;
        VariantValue third = new VariantValue();
        third.kind = 5;
        KIND_THIRD = third;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o != null && o instanceof VariantValue) {
            final VariantValue variantValue = (VariantValue)o;
            if (this.kind == variantValue.kind) {
                // The same kind is required first. Indexes 2 to 4 are then equal on kind alone,
                // and any other index is unequal unless it is the same instance.
                switch (Strings2.kindIndex(this.kind)) {
                    default: {
                        return false;
                    }
                    case 2:
                    case 3:
                    case 4: {
                        return true;
                    }
                    case 1: {
                        final Token objectValue = this.objectValue;
                        final Token objectValue2 = variantValue.objectValue;
                        // Not equal if this value is null while the other is not.
                        return objectValue == objectValue2 || (objectValue != null && objectValue.equals(objectValue2));
                    }
                    case 0: {
                        final KeyPayload keyValue = this.keyValue;
                        final KeyPayload keyValue2 = variantValue.keyValue;
                        return keyValue == keyValue2 || (keyValue != null && keyValue.equals(keyValue2));
                    }
                }
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Hashes the kind together with the payload field equals compares for that kind.
        final int index = Strings2.kindIndex(this.kind);
        // For indexes 2 to 4 both payload slots are null, so only the kind's hash counts, which
        // matches equals for those kinds.
        return Arrays.hashCode(new Object[] { Strings2.hashOf(this.kind), index == 0 ? this.keyValue : null, index == 1 ? this.objectValue : null });
    }
    
    @Override
    public final String toString() {
        return ObjectFormatter.DEFAULT.format(this, false);
    }
}
