/*
 * Abstract base with a static byte-array joiner; its hash depends only on the runtime class,
 * because the constructor always sets typ to 1.
 */
package unnamed;

public abstract class BinaryBlock {
	public final int typ;

	public static byte[] concat(byte[]... packets) {
		int length = 0;
		// Sums the lengths first so that one array holds everything; inputs of 2 and 3 bytes give
		// 5, copied in argument order.
		for(int i = 0; i < packets.length; i++) {
			length += packets[i].length;
		}
		byte[] result = new byte[length];
		int offset = 0;
		for(int i = 0; i < packets.length; i++) {
			final byte[] packet = packets[i];
			final int packetLength = packet.length;
			System.arraycopy(packet, 0, result, offset, packetLength);
			offset += packetLength;
		}
		return result;
	}

	@Override
	public int hashCode() {
		switch (typ) {
			case 1:
				return getClass().toString().hashCode();
			default:
				return super.hashCode();
		}
	}

	public BinaryBlock() {
		this.typ = 1;
	}
}
