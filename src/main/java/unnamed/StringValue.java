/*
 * Wraps a String as a value whose ordering puts its type first, then length, then content.
 */
package unnamed;

import java.util.Arrays;

public final class StringValue extends ValueBase {

    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public final int getTypeOrder() {
        return ValueBase.orderOf((byte) '`');
    }

    /**
     * Values of another type are ordered by type order. Strings are ordered by length first, so
     * "b" comes before "aa", and equal lengths fall back to String.compareTo. Any value with the
     * same type order is treated as a StringValue.
     */
    @Override
    public final int compareTo(Object obj) {
        ValueBase valueBase = (ValueBase) obj;
        int typeOrder = valueBase.getTypeOrder();
        int orderOf = ValueBase.orderOf((byte) '`');
        if (orderOf != typeOrder) {
            return orderOf - valueBase.getTypeOrder();
        }
        int length = ((StringValue) valueBase).value.length();
        String str = this.value;
        return str.length() != length ? str.length() - ((StringValue) valueBase).value.length() : str.compareTo(((StringValue) valueBase).value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || StringValue.class != obj.getClass()) {
            return false;
        }
        return this.value.equals(((StringValue) obj).value);
    }

    @Override
    public final int hashCode() {
        // Hashes the type order together with the text.
        return Arrays.hashCode(new Object[]{Integer.valueOf(ValueBase.orderOf((byte) '`')), this.value});
    }

    @Override
    public final String toString() {
        return Strings2.concat(new StringBuilder("\""), this.value, "\"");
    }
}
