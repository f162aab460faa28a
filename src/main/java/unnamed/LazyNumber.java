package unnamed;

/**
 * This class holds a number in {@link String} format.
 */
public final class LazyNumber extends Number {

  public final String text;

  /**
   * Creates a new instance with the given number in {@link String} format.
   *
   * @param text the number to hold
   */
  public LazyNumber(String text) {
    this.text = text;
  }

  @Override
  public int intValue() {
    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException e) {
      // fall back to a wider parse
    }
    try {
      // Text outside int range but inside long range is truncated by the cast, e.g. "4294967297"
      // gives 1.
      return (int)Long.parseLong(text);
    } catch (NumberFormatException ignored) {
      // fall back to the general number parser
    }
    return NumberChecks.parseBigDecimal(text).intValue();
  }

  @Override
  public long longValue() {
    try {
      return Long.parseLong(text);
    } catch (NumberFormatException e) {
      // fall back to the general number parser
    }
    return NumberChecks.parseBigDecimal(text).longValue();
  }

  @Override
  public float floatValue() {
    // Unlike intValue and longValue, no fallback: unparseable text throws NumberFormatException.
    return Float.parseFloat(text);
  }

  @Override
  public double doubleValue() {
    return Double.parseDouble(text);
  }

  @Override
  public String toString() {
    return text;
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }

  /**
   * Equality is by text, so "1" and "1.0" are different values; hashCode agrees.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof LazyNumber) {
      LazyNumber other = (LazyNumber)obj;
      return text.equals(other.text);
    }
    return false;
  }
}
