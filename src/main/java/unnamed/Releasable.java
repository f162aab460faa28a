package unnamed;

/**
 * A type whose holders may hand it back; its users call nothing through this type itself
 * ({@link ResultHandler} adds what it releases).
 */
public interface Releasable {
}
