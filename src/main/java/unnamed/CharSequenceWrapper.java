/*
 * Wraps a non-null CharSequence so that equality and hashing follow the wrapped value's own equals
 * and hashCode. toString returns its text.
 */
package unnamed;

import java.util.Objects;

public final class CharSequenceWrapper {
	public final CharSequence value;

	public CharSequenceWrapper(final CharSequence charSequence) {
		if (charSequence == null) {
			Objects.requireNonNull(charSequence, "charSequence");
			throw null;
		}
		this.value = charSequence;
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (CharSequenceWrapper.class != o.getClass()) {
			return false;
		}
		final CharSequenceWrapper charSequenceWrapper = (CharSequenceWrapper) o;
		// Equality is the sequence's own equals, so a String and a StringBuilder holding the same
		// text are not equal.
		return Objects.equals(this.value, charSequenceWrapper.value);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(this.value);
	}

	@Override
	public final String toString() {
		return this.value.toString();
	}
}
