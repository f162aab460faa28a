/*
 * Holds an AES-GCM-SIV key size in bytes and a variant as an immutable value, compared and hashed
 * by both fields.
 */
package unnamed;

import java.util.Objects;

/** Key format of AES-GCM-SIV. */

public final class AesGcmSivParameters extends AeadParameters {
    public final int keySize;
    public final LogTag variant;

    public AesGcmSivParameters(int keySize, LogTag variant) {
        this.keySize = keySize;
        this.variant = variant;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AesGcmSivParameters)) {
            return false;
        }
        AesGcmSivParameters other = (AesGcmSivParameters) o;
        // The variant is compared with ==, not equals, so two parameters match only when they hold
        // the very same variant instance and the same key size.
        return other.keySize == keySize && other.variant == variant;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal parameters always give equal
        // hash codes.
        return Objects.hash(keySize, variant);
    }

    @Override
    public final String toString() {
        return "AesGcmSiv Parameters (variant: "
                + variant
                + ", "
                + keySize
                + "-byte key)";
    }
}
