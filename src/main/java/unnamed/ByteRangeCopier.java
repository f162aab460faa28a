package unnamed;

/**
 * Copies length bytes of an array from offset on into a new array.
 */
public interface ByteRangeCopier {
    byte[] copyRange(byte[] bytes, int offset, int length);
}
