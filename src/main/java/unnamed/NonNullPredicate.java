/*
 * Predicate true for any non-null argument; the argument is cast to LruCache2 first, so a non-null
 * value of another type throws instead.
 */
package unnamed;

import java.util.Objects;

import java.util.function.Predicate;

public final class NonNullPredicate implements Predicate {
	public Predicate and(Predicate predicate) {
		return Predicate.super.and(predicate);
	}

	public Predicate negate() {
		return Predicate.super.negate();
	}

	public Predicate or(Predicate predicate) {
		return Predicate.super.or(predicate);
	}

	@Override
	public final boolean test(Object value) {
		return Objects.nonNull((LruCache2) value);
	}
}
