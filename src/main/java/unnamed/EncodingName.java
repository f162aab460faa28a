/*
 * Value object for an encoding name that may not be null; equality, hash and string form all come
 * from that name alone.
 */
package unnamed;

public final class EncodingName {
    public final String name;

    public EncodingName(final String name) {
        if (name == null) {
            MiscHelper.throwNullPointer("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || o instanceof EncodingName && this.name.equals(((EncodingName) o).name);
    }

    @Override
    public final int hashCode() {
        return 0xF4243 ^ this.name.hashCode();
    }

    @Override
    public final String toString() {
        // A char plus a String concatenates as text, so the name utf-8 prints as
        // Encoding{name="utf-8"}.
        return 'E' + "ncoding{name=\"" + this.name + "\"}";
    }
}
