package unnamed;

/**
 * Picks the security provider that makes a cipher (or other engine) for a transformation name.
 */
public interface CipherFactoryPolicy {
    Object createCipher(String transformation);
}
