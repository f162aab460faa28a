/*
 * Computes HMAC tags with a per-thread Mac for one algorithm and key, cutting each tag to the
 * requested size. The constructor checks the FIPS condition, a key of at least 16 bytes and a
 * known algorithm name, which fixes the full tag length, then builds the calling thread's Mac at
 * once. computeTag refuses sizes above that length.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tink's HMAC (PrfHmacJce): a Mac per thread for the algorithm and key, with the tag cut to the
 * requested size. Library code the compiler had merged into MacTagger; nothing in the app builds it.
 */
public final class PrfHmacJce implements TagComputer {
    /**
     * Full tag length in bytes for the algorithm, e.g. 32 for HMACSHA256; computeTag accepts any
     * output size up to it.
     */
    public int tagLength;
    public Object algorithm;
    public Object key;
    /**
     * A MacThreadLocal giving each thread its own Mac, so concurrent update and doFinal calls do
     * not mix data.
     */
    public Object holder;

    public PrfHmacJce(String algorithm, SecretKeySpec key) {
        try {
            holder = new MacThreadLocal(this);
            if (!StringFormat2.isFipsCompatible(2)) {
                ExceptionHelper.throwError(
                        "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
            }
            this.algorithm = algorithm;
            this.key = key;
            // A 12-byte key, for example, throws here before the algorithm name is looked at.
            if (key.getEncoded().length < 16) {
                throw new InvalidAlgorithmParameterException("key size too small, need at least 16 bytes");
            }
            switch (algorithm) {
                case "HMACSHA1":
                    this.tagLength = 20;
                    break;
                case "HMACSHA224":
                    this.tagLength = 28;
                    break;
                case "HMACSHA256":
                    this.tagLength = 32;
                    break;
                case "HMACSHA384":
                    this.tagLength = 48;
                    break;
                case "HMACSHA512":
                    this.tagLength = 64;
                    break;
                // Names match exactly, so "HmacSHA256" or any other spelling throws.
                default:
                    throw new NoSuchAlgorithmException("unknown Hmac algorithm: " + algorithm);
            }
            ((ThreadLocal) holder).get();
        } catch (Throwable e) {
            // Any failure, checked or not, leaves with its own type, unwrapped.
            throw rethrow(e);
        }
    }

    @Override
    public byte[] computeTag(int outputSize, byte[] dataToSignBase64Decoded) {
        try {
            ThreadLocal threadLocal = (MacThreadLocal) holder;
            // With HMACSHA256, outputSize 16 returns the first 16 of 32 bytes; 33 throws here; a
            // negative size fails in Arrays.copyOf.
            if (outputSize > tagLength) {
                throw new InvalidAlgorithmParameterException("tag size too big");
            }
            ((Mac) threadLocal.get()).update(dataToSignBase64Decoded);
            // doFinal also resets the Mac, so the thread's next call starts from empty input.
            return Arrays.copyOf(((Mac) threadLocal.get()).doFinal(), outputSize);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
