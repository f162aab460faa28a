/*
 * Computes and checks fixed-length tags through a PrfEngine, and refuses tag sizes below 10 bytes.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;

public final class MacVerifier implements MacPrimitive {

    public final PrfEngine engine;

    public final int tagSize;

    public MacVerifier(PrfEngine engine, int tagSize) throws InvalidAlgorithmParameterException {
        this.engine = engine;
        this.tagSize = tagSize;
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // A tag is computed once over empty input, so any exception the engine throws for this tag
        // size surfaces during construction.
        engine.compute(tagSize, new byte[0]);
    }

    @Override
    public final void verify(byte[] tag, byte[] data) {
        // The tag is recomputed and compared with the given one by MessageDigest.isEqual. Any
        // mismatch, including a length mismatch, ends in throwSecurity.
        if (MessageDigest.isEqual(computeMac(data), tag)) {
            return;
        }
        ThrowHelper.throwSecurity("invalid MAC");
    }

    @Override
    public final byte[] computeMac(byte[] data) {
        return engine.compute(tagSize, data);
    }

}
