/*
 * An immutable ParameterizedType that stores owner, raw and argument types in canonical form
 * through PdfLoader helpers. Equality goes through PdfLoader.typesEqual, so it can equal other
 * ParameterizedType implementations.
 */
package unnamed;

import java.util.Objects;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        Objects.requireNonNull(rawType);
        // A non-static member class, such as an inner class, needs its enclosing type as owner;
        // without one, construction fails through SwitchDelegate.throwIllegalArgument.
        if (ownerType == null && rawType instanceof Class) {
            Class _class = (Class<?>) rawType;
            if (!Modifier.isStatic(_class.getModifiers()) && _class.getDeclaringClass() != null) {
                SwitchDelegate.throwIllegalArgument(rawType, "Must specify owner type for ");
                throw null;
            }
        }

        this.ownerType = ownerType != null ? PdfLoader.canonicalize(ownerType) : null;
        this.rawType = PdfLoader.canonicalize(rawType);
        // The arguments are copied here, and getActualTypeArguments returns another copy, so
        // callers cannot change the stored array. Each argument must be non-null and pass
        // checkNotPrimitive.
        this.typeArguments = typeArguments.clone();

        for (int i = 0; i < this.typeArguments.length; ++i) {
            Objects.requireNonNull(this.typeArguments[i]);
            PdfLoader.checkNotPrimitive(this.typeArguments[i]);
            this.typeArguments[i] = PdfLoader.canonicalize(this.typeArguments[i]);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ParameterizedType && PdfLoader.typesEqual(this, (ParameterizedType) other);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return this.typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        // Combines the three hashes with XOR; a missing owner contributes 0.
        return Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode() ^ (this.ownerType != null ? this.ownerType.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Without arguments, only the raw type's name is returned. With two arguments the result
        // is the raw name followed by <A, B>, and the builder starts with room for 90 characters,
        // (2 + 1) * 30.
        int length = this.typeArguments.length;

        if (length == 0) {
            return PdfLoader.typeName(this.rawType);
        }
        StringBuilder builder = new StringBuilder((length + 1) * 30)
                .append(PdfLoader.typeName(this.rawType))
                .append("<")
                .append(PdfLoader.typeName(this.typeArguments[0]));
        for (int i = 1; i < length; i++) {
            builder.append(", ")
                    .append(PdfLoader.typeName(this.typeArguments[i]));
        }
        return builder.append(">").toString();
    }
}
