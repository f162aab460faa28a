/*
 * Implements a reflective wildcard type holding one upper bound and at most one lower bound, each
 * canonicalized through PdfLoader. A lower bound requires the upper bound to be Object, so an
 * instance is ?, ? extends T or ? super T, which toString prints. Equality with any WildcardType
 * is delegated to PdfLoader.typesEqual.
 */
package unnamed;

import java.util.Objects;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeImpl implements WildcardType, Serializable {
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        // Bound arrays are checked first: exactly one upper bound, at most one lower bound, and
        // neither may be null or primitive.
        Checks.checkArgument(lowerBounds.length <= 1);
        Checks.checkArgument(upperBounds.length == 1);

        if (lowerBounds.length == 1) {
            Objects.requireNonNull(lowerBounds[0]);
            PdfLoader.checkNotPrimitive(lowerBounds[0]);
            Checks.checkArgument(upperBounds[0] == Object.class);
            lowerBound = PdfLoader.canonicalize(lowerBounds[0]);
            upperBound = Object.class;
        } else {
            Objects.requireNonNull(upperBounds[0]);
            PdfLoader.checkNotPrimitive(upperBounds[0]);
            lowerBound = null;
            upperBound = PdfLoader.canonicalize(upperBounds[0]);
        }
    }

    @Override
    public final Type[] getUpperBounds() {
        return new Type[]{upperBound};
    }

    @Override
    public final Type[] getLowerBounds() {
        return lowerBound != null ? new Type[]{lowerBound} : PdfLoader.EMPTY_TYPES;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof WildcardType
                && PdfLoader.typesEqual(this, (WildcardType) other);
    }

    @Override
    public final int hashCode() {
        // Example: with no lower bound the hash is 1 xor (31 + the upper bound's hash); a lower
        // bound L gives (31 + hash of L) xor (31 + hash of Object).
        return (lowerBound != null ? 31 + lowerBound.hashCode() : 1)
                ^ (31 + upperBound.hashCode());
    }

    @Override
    public final String toString() {
        if (lowerBound != null) {
            return "? super " + PdfLoader.typeName(lowerBound);
        } else if (upperBound == Object.class) {
            return "?";
        } else {
            return "? extends " + PdfLoader.typeName(upperBound);
        }
    }
}
