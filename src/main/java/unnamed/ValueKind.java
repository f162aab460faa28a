/*
 * Describes a kind by a numeric code plus an optional label, with predefined instances for codes 2
 * to 8. equals and hashCode both map the code through Strings2.ordinal. At ordinal 0 the label
 * takes part too; at ordinals 1 to 7 equal codes are enough, and any other ordinal makes even
 * equal codes unequal.
 */
package unnamed;

import java.util.Arrays;

public final class ValueKind {

	public int code;
	public String label;

	public static final ValueKind KIND_2 = forCode(2);
	public static final ValueKind KIND_3 = forCode(3);
	public static final ValueKind KIND_4 = forCode(4);
	public static final ValueKind KIND_5 = forCode(5);
	public static final ValueKind KIND_6 = forCode(6);
	public static final ValueKind KIND_7 = forCode(7);
	public static final ValueKind KIND_8 = forCode(8);

	public static ValueKind forCode(int code) {
		// Each call builds a new instance with a null label, so every constant is a distinct
		// object.
		ValueKind kind = new ValueKind();
		kind.code = code;
		return kind;
	}

	@Override
	public final boolean equals(Object obj) {
		if(obj == this) {
			return true;
		} else if(obj != null && obj instanceof ValueKind) {
			ValueKind other = (ValueKind)obj;
			if(this.code == other.code) {
				switch(Strings2.ordinal(this.code)) {
					case 0:
					// Labels compare with equals, and two null labels count as equal.
					return this.label == other.label || this.label != null && this.label.equals(other.label);
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					return true;
					default:
					return false;
				}
			}
		}

		return false;
	}

	@Override
	public final int hashCode() {
		int hash = this.code;
		Object obj = Strings2.ordinal(hash) == 0 ? this.label : null;
		// The hash combines the mapped code with the label, when equality compares labels.
		return Arrays.hashCode(new Object[]{Strings2.hashOf(hash), obj});
	}

	@Override
	public final String toString() {
		return ObjectFormatter.INSTANCE.format(this, false);
	}
}
