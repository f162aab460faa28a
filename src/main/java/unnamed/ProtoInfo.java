/*
 * Keeps a message's default instance, info string and objects, and decodes the flags from the
 * string's leading characters.
 */
package unnamed;

public final class ProtoInfo {
	public final MessageInfo defaultInstance;
	public final String info;
	public final Object[] objects;
	public final int flags;

	public ProtoInfo(final MessageInfo defaultInstance,final String info,final Object[] objects) {
		this.defaultInstance=defaultInstance;
		this.info=info;
		this.objects=objects;
		// the flags are encoded as a variable-length int in 13-bit chunks
		int value=info.charAt(0);
		// Example: the chars 0xd805 then 0x0002 give 0x1805 (6149) | 2<<13 (16384) = 22533. An
		// empty string fails at charAt(0).
		if (value<0xd800) {
			this.flags=value;
		} else {
			int result=value&0x1fff;
			int i=1;
			int shift=13;
			while ((value=info.charAt(i++))>=0xd800) {
				result|=(value&0x1fff)<<shift;
				shift+=13;
			}
			this.flags=result|value<<shift;
		}
	}
}
