package unnamed;

/**
 * Transforms a range of bytes.
 */
public interface ByteTransformer
{
	/**
	 * Transforms a range of bytes.
	 *
	 * @param src the source array
	 * @param offset the starting position
	 * @param length the length to operate on
	 * @return a byte[] containing the result
	 */
	byte[] transform(byte[] src, int offset, int length);
}
