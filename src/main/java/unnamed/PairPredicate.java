/*
 * Matches a value that must be an android.util.Pair: each element goes through ValueChecks.check
 * with its own ValueType, then both go to the BinaryFunction, whose result is taken as a Boolean.
 */
package unnamed;

import android.util.Pair;

/**
 * Predicate on a {@link Pair} value that checks the type of both elements and applies a two-argument function to them.
 */
public final class PairPredicate extends AbstractPredicate {

  public final ValueType firstValidator;

  public final ValueType secondValidator;

  public final BinaryFunction predicate;

  public PairPredicate(ValueType firstValidator, ValueType secondValidator, BinaryFunction predicate) {
    super(TypeUtils.forClass(Pair.class));
    this.firstValidator = firstValidator;
    this.secondValidator = secondValidator;
    this.predicate = predicate;
  }

  @Override
  public boolean matches(Object subject, Object value) {
    Pair pairValue = (Pair) value;
    Object first = pairValue.first;
    ValueChecks.check(firstValidator, first);
    Object second = pairValue.second;
    ValueChecks.check(secondValidator, second);
    // A null or non-Boolean result from the function fails here at the cast or unboxing rather
    // than yielding false.
    return (Boolean) predicate.invoke(first, second);
  }

  /**
   * Hash and text come from the function alone; the two validators play no part in them.
   */
  @Override
  public int hashCode() {
    return predicate.hashCode();
  }

  @Override
  public String toString() {
    return predicate.toString();
  }

}
