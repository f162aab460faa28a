/*
 * Presents a window of the shared byte array, starting at offset and spanning length bytes, as a
 * ByteView. The constructor checks the range once. byteAt bounds-checks against the window, while
 * unsafeByteAt and copyTo index from offset without any check.
 */
package unnamed;

public final class ByteArraySlice extends ByteView {
	public final int offset;
	public final int length;

	public ByteArraySlice(byte[] bArray, int n, int n2) {
		super(bArray);
		ByteSequence.checkRange(n, n + n2, bArray.length);
		this.offset = n;
		this.length = n2;
	}

	@Override
	public final byte byteAt(int n) {
		int n3 = this.length;
		// One sign test covers both bounds: with length 4, index 4 gives 4 - 5 = -1, and index -1
		// sets the sign bit itself, so either result is negative.
		if ((n3 - (n + 1) | n) < 0) {
			if (n < 0) {
				throw new ArrayIndexOutOfBoundsException("Index < 0: " + n);
			}
			throw new ArrayIndexOutOfBoundsException(Strings2.concat(n, n3, "Index > length: ", ", "));
		}
		int n4 = this.offset;
		n = n4 + n;
		return super.bytes[n];
	}

	@Override
	public final void copyTo(int n, byte[] byArray) {
		System.arraycopy(super.bytes, this.offset, byArray, 0, n);
	}

	@Override
	public final int getOffset() {
		return this.offset;
	}

	@Override
	public final byte unsafeByteAt(int n) {
		int n2 = this.offset + n;
		return super.bytes[n2];
	}

	@Override
	public final int size() {
		return this.length;
	}
}
