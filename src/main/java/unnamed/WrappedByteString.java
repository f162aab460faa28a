package unnamed;

import java.util.Arrays;

/**
 * Backs a byte string with one whole array. Reads index the array directly. substring shares the
 * array through a SlicedByteString, or returns EMPTY for an empty range. equalsBytes compares
 * content directly against whole-array and sliced strings, and otherwise hands the comparison to
 * the other string.
 */
public final class WrappedByteString extends ProtoByteString {
	public final byte[] bytes;

	public WrappedByteString(byte[] byArray) {
		this.bytes = byArray;
	}

	@Override
	public final byte byteAt(int n) {
		return this.bytes[n];
	}

	@Override
	public final int partialHash(int n, int n2) {
		return HashUtil.hashBytes(n, this.bytes, 0, n2);
	}

	@Override
	public final int getLength() {
		return this.bytes.length;
	}

	@Override
	public final ProtoByteString substring(int n, int n2) {
		byte[] byArray = this.bytes;
		// checkRange's result is used as the slice length; when it is zero, the shared EMPTY is
		// returned instead of a new slice.
		int n3 = ProtoByteString.checkRange(n, n2, byArray.length);
		if (n3 == 0) {
			return ProtoByteString.EMPTY;
		}
		return new SlicedByteString(byArray, n, n3);
	}

	@Override
	public final void copyTo(int n, byte[] byArray) {
		// Copies the first n bytes of the array to the start of the target.
		System.arraycopy(this.bytes, 0, byArray, 0, n);
	}

	@Override
	public final void writeTo(ProtoWriter protoWriter) throws ProtoException {
		byte[] byArray = this.bytes;
		protoWriter.write(byArray, 0, byArray.length);
	}

	@Override
	public final boolean equalsBytes(ProtoByteString protoByteString) {
		boolean bl = protoByteString instanceof WrappedByteString;
		byte[] byArray = this.bytes;
		if (bl) {
			// Two whole-array strings are equal exactly when their arrays hold the same bytes.
			return Arrays.equals(byArray, ((WrappedByteString)protoByteString).bytes);
		}
		boolean bl2 = protoByteString instanceof SlicedByteString;
		if (bl2) {
			// Against a slice, this string's length must not exceed the slice's, and matching
			// bytes are compared starting at the slice's offset.
			SlicedByteString slicedByteString = (SlicedByteString)protoByteString;
			int n = slicedByteString.length;
			int n2 = byArray.length;
			if (n2 > n) {
				throw new IllegalArgumentException("Length too large: " + n2 + n2);
			}
			if (n2 <= n) {
				if (bl) {
					return ProtoByteString.rangeEquals(0, 0, n2, byArray, ((WrappedByteString)protoByteString).bytes);
				}
				if (bl2) {
					byte[] byArray2 = slicedByteString.bytes;
					return ProtoByteString.rangeEquals(0, slicedByteString.offset, n2, byArray, byArray2);
				}
				return protoByteString.substring(0, n2).equals(this.substring(0, n2));
			}
			Checks.fail(Strings2.concat(n2, n, "Ran off end of other: 0, ", ", "));
			return false;
		}
		// Any other kind of byte string runs its own equalsBytes with this string as the argument.
		return protoByteString.equalsBytes(this);
	}

}
