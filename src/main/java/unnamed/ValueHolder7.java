/*
 * Wraps one token. equals and hashCode also consult Strings2 with the argument 1, and toString
 * delegates to the default ObjectFormatter.
 */
package unnamed;

import java.util.Arrays;

public final class ValueHolder7 {

	public Token token;

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || !(obj instanceof ValueHolder7)) {
			return false;
		}
		ValueHolder7 other = (ValueHolder7) obj;
		// Equality holds only when Strings2.ordinal(1) is 0 and the tokens are equal or both null.
		if (Strings2.ordinal(1) == 0) {
			if (token == other.token || (token != null && token.equals(other.token))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] {
			Strings2.hashOf(1),
			token
		});
	}

	@Override
	public final String toString() {
		return ObjectFormatter.DEFAULT.format(this, false);
	}
}
