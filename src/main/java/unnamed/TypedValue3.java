package unnamed;

import java.util.Arrays;

/**
 * A typed value.
 */

public final class TypedValue3 {

	public int state;
	public String text;

	/**
	 * Shared instances with state 1 and 2 and no text.
	 */
	public static final TypedValue3 STATE_ONE = new TypedValue3();
	public static final TypedValue3 STATE_TWO = new TypedValue3();
	static {
		STATE_ONE.state = 1;
		STATE_TWO.state = 2;
	}

	@Override
	public final boolean equals(Object other_) {
		if (other_ == this) {
			return true;
		}
		if (other_ == null || !(other_ instanceof TypedValue3)) {
			return false;
		}
		TypedValue3 other = (TypedValue3) other_;
		if (state != other.state) {
			return false;
		}
		// For kind 2 the text decides equality; a null text equals only a null text.
		switch (Strings2.ordinal(state)) {
		case 0:
		case 1:
			return true;
		case 2:
			return text == other.text || (text != null && text.equals(other.text));
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Hashes the kind name and, for kind 2, the text.
		return Arrays.hashCode(new Object[]{Strings2.hashOf(state), Strings2.ordinal(state) == 2 ? text : null});
	}

	@Override
	public final String toString() {
		return ObjectPrinter.DEFAULT.print(this, false);
	}
}
